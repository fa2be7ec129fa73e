/*
 * Walks forgot password from the login screen's link through the SMS pin and the new password to a
 * login that uses it, then checks the refusals at each step. Each screen's started intent is
 * passed to start for the next one, so the phone and pin travel as the extras phone and pinCode.
 * resetScreen builds the last intent directly so the password checks can run without the earlier
 * steps.
 */
package com.cydeno.washbox.account;

import android.content.Intent;

import com.cydeno.washbox.AccountModule.ForgotPassword;
import com.cydeno.washbox.AccountModule.HelloFacebookSampleActivity;
import com.cydeno.washbox.AccountModule.VerfiyMobileNumber;
import com.cydeno.washbox.R;
import com.cydeno.washbox.ResetPasswordActivity;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.cydeno.washbox.stubserver.StubServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password: phone, SMS pin, new password, then log in with it; and the checks it rests on. */
public class ForgotPasswordTest extends AccountTestBase {

    private Intent resetScreen(String pin) {
        // These are the same extras the verify step puts on the intent it starts.
        return new Intent(app(), ResetPasswordActivity.class).putExtra("phone", CUSTOMER_PHONE).putExtra("pinCode", pin);
    }

    @Test
    public void phonePinAndNewPasswordThenLogInWithIt() {
        HelloFacebookSampleActivity login = start(HelloFacebookSampleActivity.class);
        click(login, R.id.login_ForgotPassword_TextView);
        ForgotPassword forgot = start(ForgotPassword.class, nextStarted());
        // The number is typed with its leading zero, yet the verify intent must carry
        // CUSTOMER_PHONE in full form.
        type(forgot, R.id.forgetPassword_email_EditText, "0791111111");
        click(forgot, R.id.forgetPassword_resetPassword_Button);
        assertEquals("We sent a verification code to your phone", dialogMessage());
        dialogOk();
        Intent verify = nextStarted();
        assertEquals(CUSTOMER_PHONE, verify.getStringExtra("phone"));
        // The forgot screen finishes when it hands over to the verify screen.
        assertTrue(forgot.isFinishing());

        VerfiyMobileNumber pin = start(VerfiyMobileNumber.class, verify);
        type(pin, R.id.verifyMobileNumber_code_EditText, StubServer.lastSmsCode(CUSTOMER_PHONE));
        click(pin, R.id.verify_submitCode_Button);
        Intent reset = nextStarted();
        assertEquals(ResetPasswordActivity.class.getName(), screen(reset));
        // The verify screen passes on the pin it accepted, which equals SMS_PIN, the code the
        // server sent.
        assertEquals(SMS_PIN, reset.getStringExtra("pinCode"));

        ResetPasswordActivity newPassword = start(ResetPasswordActivity.class, reset);
        type(newPassword, R.id.resetPassword_pass_EditText, "sara5678");
        type(newPassword, R.id.resetPassword_ConPass_EditText, "sara5678");
        click(newPassword, R.id.resetPassword_resetPassword_Button);
        assertEquals("Your password was changed, please log in", dialogMessage());
        dialogOk();
        assertTrue(newPassword.isFinishing());

        // A fresh login with the new password shows that the change reached the server.
        logIn(start(HelloFacebookSampleActivity.class), "0791111111", "sara5678", true);
        assertEquals(MainActivity.class.getName(), screen(nextStarted()));
    }

    @Test
    public void emptyPhoneAndWrongPinAreRefused() {
        ForgotPassword forgot = start(ForgotPassword.class);
        click(forgot, R.id.forgetPassword_resetPassword_Button);
        // An empty phone is refused as a field error, not as a server dialog.
        assertEquals(forgot.getString(R.string.input_mobiel), error(forgot, R.id.forgetPassword_email_EditText));
        VerfiyMobileNumber pin = start(VerfiyMobileNumber.class, new Intent(app(), VerfiyMobileNumber.class).putExtra("phone", CUSTOMER_PHONE));
        // 0000 is a pin the server never sent, so the refusal comes back as a dialog.
        type(pin, R.id.verifyMobileNumber_code_EditText, "0000");
        click(pin, R.id.verify_submitCode_Button);
        assertEquals("Wrong verification code", dialogMessage());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void shortOrUnmatchedPasswordIsRefused() {
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, resetScreen(SMS_PIN));
        type(reset, R.id.resetPassword_pass_EditText, "sara5");
        type(reset, R.id.resetPassword_ConPass_EditText, "sara5");
        click(reset, R.id.resetPassword_resetPassword_Button);
        assertEquals(reset.getString(R.string.pass_min), error(reset, R.id.resetPassword_pass_EditText));
        type(reset, R.id.resetPassword_pass_EditText, "sara5678");
        click(reset, R.id.resetPassword_resetPassword_Button);
        // Length is checked first, so sara5 fails with pass_min although both fields match; once
        // the password is long enough, the confirm field, still sara5, fails as not matching.
        assertEquals(reset.getString(R.string.not_match_pass), error(reset, R.id.resetPassword_ConPass_EditText));
        settle();
        // Having no dialog shows that neither refused attempt got an answer from the server.
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}
