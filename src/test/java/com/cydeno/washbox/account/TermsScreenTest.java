/*
 * Checks that each of the five account screens has a link that starts the terms screen. It then
 * opens that screen from the last such intent and waits for its web view to be loaded with text.
 */
package com.cydeno.washbox.account;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cydeno.washbox.AccountModule.ForgotPassword;
import com.cydeno.washbox.AccountModule.HelloFacebookSampleActivity;
import com.cydeno.washbox.AccountModule.SignUpActivity;
import com.cydeno.washbox.AccountModule.VerfiyMobileNumber;
import com.cydeno.washbox.MenuModule.TermsAndConditions;
import com.cydeno.washbox.R;
import com.cydeno.washbox.ResetPasswordActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The terms screen from the login, sign-up, verify, forgot and reset screens. */
public class TermsScreenTest extends AccountTestBase {

    /**
     * Starts the given screen, taps the link with the given id and asserts that the next started
     * activity is the terms screen. The intent is returned so a caller can start it.
     */
    private Intent termsFrom(Class<? extends Activity> screen, int link) {
        click(start(screen), link);
        Intent terms = nextStarted();
        assertEquals(TermsAndConditions.class.getName(), screen(terms));
        return terms;
    }

    @Test
    public void eachAccountScreenOpensTheTermsWhichShowTheServersText() {
        termsFrom(HelloFacebookSampleActivity.class, R.id.Login_termsAndCondition_TextView);
        termsFrom(SignUpActivity.class, R.id.signup_termsAndCondition_TextView);
        termsFrom(VerfiyMobileNumber.class, R.id.termsAndCondition);
        termsFrom(ForgotPassword.class, R.id.termsAndCondition);
        Intent terms = termsFrom(ResetPasswordActivity.class, R.id.termsAndCondition);

        TermsAndConditions screen = start(TermsAndConditions.class, terms);
        WebView page = screen.findViewById(R.id.tc__web_view);
        // The page is filled asynchronously, so the test polls until the web view has received
        // data instead of reading it at once.
        waitFor(() -> shadowOf(page).getLastLoadData() != null);
        assertTrue(shadowOf(page).getLastLoadData().data.length() > 20);
    }
}
