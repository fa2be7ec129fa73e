/*
 * Registers a new phone through sign-up and verifies it with the pin the server last sent, then
 * follows the first screens a new user sees. verifyScreenOfUnverifiedCustomer signs in the
 * unverified account and opens the verify screen on its own, so the pin and resend tests start
 * from a known phone. StubServer.lastSmsCode is how each test learns the pin, and it answers empty
 * until a code has gone to that phone.
 */
package com.cydeno.washbox.account;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cydeno.washbox.AccountModule.SignUpActivity;
import com.cydeno.washbox.AccountModule.VerfiyMobileNumber;
import com.cydeno.washbox.R;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.cydeno.washbox.startUpScreen.setupLocation;
import com.cydeno.washbox.stubserver.StubServer;
import com.cydeno.washbox.utils.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, verify the phone by SMS pin and resend it, and the checks they rest on. */
public class RegisterVerifyTest extends AccountTestBase {

    /**
     * This is what 0795555555 typed on sign-up becomes: the leading zero is dropped and 00962 is
     * put in front.
     */
    private static final String NEW_PHONE = "00962795555555";

    private VerfiyMobileNumber verifyScreenOfUnverifiedCustomer() {
        signIn(UNVERIFIED_PHONE, UNVERIFIED_PASSWORD);
        // With isNewUser false, a right pin is expected to lead straight to the main screen.
        return start(VerfiyMobileNumber.class, new Intent(app(), VerfiyMobileNumber.class).putExtra("isNewUser", false));
    }

    @Test
    public void registerThenRightPinOpensMainScreenAsNewUser() {
        signUp(start(SignUpActivity.class), "Rami Saleh", "0795555555", "rami1234", "rami1234");
        Intent verify = nextStarted();
        assertEquals(VerfiyMobileNumber.class.getName(), screen(verify));
        // The default false makes this fail unless sign-up marks the user as new.
        assertTrue(verify.getBooleanExtra("isNewUser", false));
        SessionManager session = new SessionManager(app());
        assertEquals(NEW_PHONE, session.getUserPhone());
        // Registering alone does not log in; that waits for the pin.
        assertFalse(session.isLoggedIn(true));

        VerfiyMobileNumber screen = start(VerfiyMobileNumber.class, verify);
        // The verify screen ends its text with the phone the code was sent to.
        assertTrue(((TextView) screen.findViewById(R.id.verifyMobileNumber_TextView)).getText().toString().endsWith(NEW_PHONE));
        type(screen, R.id.verifyMobileNumber_code_EditText, StubServer.lastSmsCode(NEW_PHONE));
        click(screen, R.id.verify_submitCode_Button);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), screen(main));
        assertTrue(session.isLoggedIn(true));

        start(MainActivity.class, main);
        Intent setup = nextStarted();
        assertEquals(setupLocation.class.getName(), screen(setup));
        // New users get this greeting, while a returning user gets a different one.
        assertEquals("Hello welcome to washbox",
                ((TextView) start(setupLocation.class, setup).findViewById(R.id.welcomeMsg)).getText().toString());
    }

    @Test
    public void signUpRefusesMissingOrInvalidDetailsAndARegisteredPhone() {
        SignUpActivity signUp = start(SignUpActivity.class);
        // One screen is reused and each call retypes all four fields, so each attempt fails on the
        // single detail it changes.
        signUp(signUp, "", "0795555555", "rami1234", "rami1234");
        assertEquals(signUp.getString(R.string.fill_all_details), ShadowToast.getTextOfLatestToast());
        signUp(signUp, "R2", "0795555555", "rami1234", "rami1234");
        assertEquals(signUp.getString(R.string.invalid_name), error(signUp, R.id.signUp_name_EditText));
        signUp(signUp, "Rami Saleh", "12", "rami1234", "rami1234");
        assertEquals(signUp.getString(R.string.invalid_mobile), error(signUp, R.id.signUp_mobile_EditText));
        signUp(signUp, "Rami Saleh", "0795555555", "rami1234", "rami4321");
        assertEquals(signUp.getString(R.string.not_match_pass), error(signUp, R.id.signUp_confirmPassword_EditText));
        signUp(signUp, "Rami Saleh", "0791111111", "rami1234", "rami1234");
        // The request goes out only once every field passes, and the server's refusal of a known
        // phone comes back as a dialog.
        assertEquals("This phone number is already registered", dialogMessage());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void wrongOrMissingPinIsRefused() {
        VerfiyMobileNumber screen = verifyScreenOfUnverifiedCustomer();
        // With no code typed, the screen shows a field error rather than a server message.
        click(screen, R.id.verify_submitCode_Button);
        assertEquals("Please enter the verification code.", error(screen, R.id.verifyMobileNumber_code_EditText));
        type(screen, R.id.verifyMobileNumber_code_EditText, "0000");
        click(screen, R.id.verify_submitCode_Button);
        assertEquals("Wrong verification code", dialogMessage());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(new SessionManager(app()).isLoggedIn(true));
    }

    @Test
    public void resendWorksAfterItsCountdown() {
        VerfiyMobileNumber screen = verifyScreenOfUnverifiedCustomer();
        TextView resend = screen.findViewById(R.id.verify_submitCode_txt);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(resend.isEnabled());
        assertTrue(resend.getText().toString().startsWith("Send again in"));
        // The countdown ends within 31 s of the screen starting: the link is disabled at 1 s and
        // enabled with the resend text after a further 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(resend.isEnabled());
        assertEquals(screen.getString(R.string.resend_sms_code), resend.getText().toString());

        // An empty answer here shows that the pin used below comes from the resend tap.
        assertEquals("", StubServer.lastSmsCode(UNVERIFIED_PHONE));
        click(screen, R.id.verify_submitCode_txt);
        assertFalse(resend.isEnabled());
        // The resend reaches the server asynchronously, so the test waits until SMS_PIN is
        // recorded for this phone.
        waitFor(() -> SMS_PIN.equals(StubServer.lastSmsCode(UNVERIFIED_PHONE)));
        type(screen, R.id.verifyMobileNumber_code_EditText, SMS_PIN);
        click(screen, R.id.verify_submitCode_Button);
        assertEquals(MainActivity.class.getName(), screen(nextStarted()));
    }
}
