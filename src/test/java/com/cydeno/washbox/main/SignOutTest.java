/*
 * Signs out through the drawer's sign-out item and its confirmation dialog. Cancelling starts
 * nothing. Confirming starts SplashActivity with a "logout" extra, and once it has started, the
 * session and the cart table are empty. With no active network, confirming starts nothing and the
 * session stays.
 */
package com.cydeno.washbox.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.Context;

import com.cydeno.washbox.R;
import com.cydeno.washbox.database.CartTable;
import com.cydeno.washbox.database.DBManager;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.cydeno.washbox.startUpScreen.SplashActivity;
import com.cydeno.washbox.utils.SessionManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign out asks first, tells logout.php, clears what is stored and starts over. */
public class SignOutTest extends MainScreenTestBase {

    @Test
    public void confirmedSignOutClearsTheStoredDataAndStartsOver() {
        MainActivity main = openMain();
        // A cart row is added first, so the empty table at the end shows sign-out cleared it
        // rather than it being empty already.
        new DBManager(main).addtocart(new CartTable("1", "Shirt", "1", "1.50", "1", "1", "Clean & Press", ""));
        ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_signout, 0);
        assertEquals(main.getString(R.string.logout_msg), dialogMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(app()).getNextStartedActivity());

        ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_signout, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent restart = nextStarted();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("logout", false));
        // The stored data is checked only after SplashActivity has started with the logout extra.
        start(SplashActivity.class, restart);
        assertFalse(new SessionManager(app()).isLoggedIn(true));
        assertEquals("", new SessionManager(app()).getUserId());
        assertEquals(0, new DBManager(app()).getAllrows().size());
    }

    @Test
    public void offlineSignOutKeepsTheSession() {
        MainActivity main = openMain();
        // A null active network makes the device look offline, so the confirmed sign-out must
        // leave the session signed in.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_signout, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertTrue(new SessionManager(app()).isLoggedIn(true));
    }
}
