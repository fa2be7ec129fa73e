/*
 * Logs in through the login screen with each kind of account the server knows, then checks the
 * screen it opens next and what the session keeps. The private logIn starts a fresh login screen
 * on every call, so each attempt in the refusal test reads its own field error, toast or dialog.
 */
package com.cydeno.washbox.account;

import android.content.Intent;

import com.cydeno.washbox.AccountModule.HelloFacebookSampleActivity;
import com.cydeno.washbox.AccountModule.VerfiyMobileNumber;
import com.cydeno.washbox.R;
import com.cydeno.washbox.driver_ui.DriverMainActivity;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.cydeno.washbox.utils.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with phone and password, and the checks it rests on. */
public class LoginTest extends AccountTestBase {

    private HelloFacebookSampleActivity logIn(String number, String password, boolean terms) {
        return logIn(start(HelloFacebookSampleActivity.class), number, password, terms);
    }

    @Test
    public void verifiedCustomerOpensMainScreen() {
        HelloFacebookSampleActivity login = logIn("0791111111", CUSTOMER_PASSWORD, true);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), screen(next));
        // The default true makes this fail if the extra is missing, so a returning customer must
        // be sent with isNewUser false.
        assertFalse(next.getBooleanExtra("isNewUser", true));
        assertTrue(login.isFinishing());
        SessionManager session = new SessionManager(app());
        assertTrue(session.isLoggedIn(true));
        assertEquals("1", session.getUserId());
        assertEquals(CUSTOMER_PHONE, session.getUserPhone());
        // The password itself must not stay in the login preferences after login.
        assertFalse(app().getSharedPreferences("LoginPrefrences", 0).contains(SessionManager.KEY_Password));
    }

    @Test
    public void unverifiedCustomerOpensVerifyScreen() {
        // The number is typed without its leading zero, which the screen also accepts.
        HelloFacebookSampleActivity login = logIn("792222222", UNVERIFIED_PASSWORD, true);
        assertEquals(VerfiyMobileNumber.class.getName(), screen(nextStarted()));
        // The login screen stays open behind the verify screen, and nothing is saved as logged in
        // until the pin is checked.
        assertFalse(login.isFinishing());
        assertFalse(new SessionManager(app()).isLoggedIn(true));
    }

    @Test
    public void driverOpensDriverScreen() {
        logIn("793333333", DRIVER_PASSWORD, true);
        assertEquals(DriverMainActivity.class.getName(), screen(nextStarted()));
        assertTrue(new SessionManager(app()).isDriverLoginUser());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        logIn("791111111", "wrong-password", true);
        assertEquals("Wrong phone number or password", dialogMessage());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(new SessionManager(app()).isLoggedIn(true));
    }

    @Test
    public void invalidPhoneEmptyPasswordAndUncheckedTermsAreRefused() {
        HelloFacebookSampleActivity login = logIn("12", CUSTOMER_PASSWORD, true);
        // Each refusal is checked on the screen just started for it, so an error can't carry over
        // from the previous attempt.
        assertEquals("Please enter valid phone number", error(login, R.id.login_email_EditText));
        login = logIn("791111111", "", true);
        // An empty password is reported as a toast, not as a field error.
        assertEquals("Please fill the details", ShadowToast.getTextOfLatestToast());
        login = logIn("791111111", CUSTOMER_PASSWORD, false);
        // Only the start is compared, because the message continues past it.
        assertTrue(error(login, R.id.checkBoxLogin).startsWith("Please review the legal agreement"));
        settle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
