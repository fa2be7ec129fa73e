/*
 * Checks the location setup screen that the main screen opens for a signed-in customer, and which
 * fragment the main screen shows after each of its two buttons. main and setup are kept in fields
 * because deliverResult must hand the setup screen's result back to the main screen that started
 * it, with the intent it was started by.
 */
package com.cydeno.washbox.account;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cydeno.washbox.R;
import com.cydeno.washbox.fragment.AddressFragment;
import com.cydeno.washbox.fragment.WashBoxFragment;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.cydeno.washbox.startUpScreen.setupLocation;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** First-run location setup after the first login. */
public class SetupLocationTest extends AccountTestBase {

    private MainActivity main;
    private Intent setup;

    private setupLocation firstRun() {
        signIn(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        main = start(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("isNewUser", false));
        setup = nextStarted();
        assertEquals(setupLocation.class.getName(), screen(setup));
        // The returning customer must still carry isNewUser false, which is why the greeting
        // differs from the new-user one.
        assertFalse(setup.getBooleanExtra("isNewUser", true));
        setupLocation screen = start(setupLocation.class, setup);
        assertEquals("Hello nice to see you again", ((TextView) screen.findViewById(R.id.welcomeMsg)).getText().toString());
        return screen;
    }

    private Fragment shown() {
        // The fragment in the main screen's frame container is the one the user sees.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void setUpOpensAddressScreenAndBackReachesHome() {
        setupLocation screen = firstRun();
        click(screen, R.id.setuplocationBtn);
        assertTrue(screen.isFinishing());
        deliverResult(main, setup, screen);
        assertTrue(shown() instanceof AddressFragment);
        // Back from the address screen returns to home.
        main.onBackPressed();
        settle();
        assertTrue(shown() instanceof WashBoxFragment);
    }

    @Test
    public void laterOpensHome() {
        setupLocation screen = firstRun();
        click(screen, R.id.setuplater);
        assertTrue(screen.isFinishing());
        deliverResult(main, setup, screen);
        assertTrue(shown() instanceof WashBoxFragment);
    }
}
