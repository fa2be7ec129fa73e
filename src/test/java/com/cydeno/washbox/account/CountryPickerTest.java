/*
 * Checks that a country chosen in the picker changes the dial code each account screen puts in
 * front of the typed number. One picked result intent is reused: chooseCountry hands it to
 * sign-up, login and forgot password in turn, so all three screens are tested against the same
 * picker answer.
 */
package com.cydeno.washbox.account;

import android.content.Intent;
import android.widget.TextView;

import com.cydeno.washbox.AccountModule.ForgotPassword;
import com.cydeno.washbox.AccountModule.HelloFacebookSampleActivity;
import com.cydeno.washbox.AccountModule.SignUpActivity;
import com.cydeno.washbox.AccountModule.VerfiyMobileNumber;
import com.cydeno.washbox.R;
import com.cydeno.washbox.objects.CountriesObject;
import com.cydeno.washbox.utils.SessionManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The country picker: search, pick, and the dial code used by sign-up, login and forgot password. */
public class CountryPickerTest extends AccountTestBase {

    @Test
    public void pickedDialCodeIsUsedBySignUpLoginAndForgotPassword() {
        // The query must narrow the list to a single row, since pickCountry waits for a count of
        // one before it taps row 0.
        Intent uk = pickCountry("united k");
        assertEquals("+44", ((CountriesObject) uk.getSerializableExtra("countryCode")).getDial_code());

        SignUpActivity signUp = start(SignUpActivity.class);
        chooseCountry(signUp, R.id.signUp_CountryCode_TextView, uk);
        // The label shows the country's short code and then its dial code.
        assertEquals("GB +44", ((TextView) signUp.findViewById(R.id.signUp_CountryCode_TextView)).getText().toString());
        signUp(signUp, "John Smith", "07700900123", "john1234", "john1234");
        assertEquals(VerfiyMobileNumber.class.getName(), screen(nextStarted()));
        // The stored phone turns the dial code's + into 00 and drops the typed leading zero, so
        // +44 and 07700900123 give 00447700900123.
        assertEquals("00447700900123", new SessionManager(app()).getUserPhone());

        HelloFacebookSampleActivity login = start(HelloFacebookSampleActivity.class);
        chooseCountry(login, R.id.countryCodeBox, uk);
        logIn(login, "07700900123", "john1234", true);
        assertEquals(VerfiyMobileNumber.class.getName(), screen(nextStarted()));

        ForgotPassword forgot = start(ForgotPassword.class);
        chooseCountry(forgot, R.id.forgotPasswordActivity_CountryCode_TextView, uk);
        type(forgot, R.id.forgetPassword_email_EditText, "07700900123");
        click(forgot, R.id.forgetPassword_resetPassword_Button);
        // The next screen is read only after the dialog's OK has been tapped.
        dialogOk();
        assertEquals("00447700900123", nextStarted().getStringExtra("phone"));
    }
}
