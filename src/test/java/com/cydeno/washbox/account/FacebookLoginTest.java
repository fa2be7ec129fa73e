/*
 * Drives the Facebook button on the login and sign-up screens into the popup that asks for a
 * mobile number, then checks where each answer leads. facebookPopup opens and checks the popup,
 * send fills and submits it, and each test then reads the started screen, the session or the
 * server's dialog. The same NEW_PHONE is reached whether the popup gets the full number or
 * 795555555.
 */
package com.cydeno.washbox.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cydeno.washbox.AccountModule.HelloFacebookSampleActivity;
import com.cydeno.washbox.AccountModule.SignUpActivity;
import com.cydeno.washbox.AccountModule.VerfiyMobileNumber;
import com.cydeno.washbox.R;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.cydeno.washbox.stubserver.StubServer;
import com.cydeno.washbox.utils.SessionManager;
import com.facebook.StandInAccount;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in / register with Facebook from the login and the sign-up screens, through the missing-mobile popup. */
public class FacebookLoginTest extends AccountTestBase {

    /**
     * This is the form the app stores for 795555555 typed on the default 00962 code.
     */
    private static final String NEW_PHONE = "00962795555555";

    /** Taps the Facebook button; the stand-in account is unknown to the server, so the app asks for the mobile. */
    private Dialog facebookPopup(Activity screen) {
        click(screen, R.id.Login_LOGIN_FB_LinearLayout);
        Dialog popup = dialog();
        // Only the mobile field is left to fill; the name stored in the session later comes from
        // the Facebook account.
        assertEquals(View.GONE, popup.findViewById(R.id.dialogUser_name_editText).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.dialogUser_email_editText).getVisibility());
        return popup;
    }

    private void send(Dialog popup, String mobile) {
        ((EditText) popup.findViewById(R.id.dialogUser_mobile_editText)).setText(mobile);
        popup.findViewById(R.id.dialogUser_send_textView).performClick();
    }

    @Test
    public void fromLoginScreenMobileFromPopupLeadsToVerifyScreen() {
        // Here the popup gets the full number, while the sign-up test types it without 00962; both
        // must end as NEW_PHONE.
        send(facebookPopup(start(HelloFacebookSampleActivity.class)), NEW_PHONE);
        Intent verify = nextStarted();
        assertEquals(VerfiyMobileNumber.class.getName(), screen(verify));
        SessionManager session = new SessionManager(app());
        assertEquals(StandInAccount.NAME, session.getUserDetails().get("first_name"));
        assertEquals(NEW_PHONE, session.getUserPhone());
        // Starting the verify screen with the intent it was sent shows that it opens on those
        // extras.
        start(VerfiyMobileNumber.class, verify);
    }

    @Test
    public void fromSignUpScreenMobileFromPopupThenPinOpensMainScreen() {
        send(facebookPopup(start(SignUpActivity.class)), "795555555");
        Intent verify = nextStarted();
        assertEquals(VerfiyMobileNumber.class.getName(), screen(verify));
        VerfiyMobileNumber screen = start(VerfiyMobileNumber.class, verify);
        // The pin is read from what the server last sent to this phone, so no fixed code is
        // needed.
        type(screen, R.id.verifyMobileNumber_code_EditText, StubServer.lastSmsCode(NEW_PHONE));
        click(screen, R.id.verify_submitCode_Button);
        assertEquals(MainActivity.class.getName(), screen(nextStarted()));
        assertTrue(new SessionManager(app()).isLoggedIn(true));
    }

    @Test
    public void fromSignUpScreenMobileOfAnotherAccountShowsTheServerMessage() {
        // This number is already registered to another account, so the server refuses it and its
        // message is shown unchanged.
        send(facebookPopup(start(SignUpActivity.class)), "791111111");
        assertEquals("This mobile number is already registered, please log in with your password", dialogMessage());
    }

    @Test
    public void popupRefusesMissingOrInvalidMobile() {
        HelloFacebookSampleActivity login = start(HelloFacebookSampleActivity.class);
        Dialog popup = facebookPopup(login);
        EditText mobile = popup.findViewById(R.id.dialogUser_mobile_editText);
        send(popup, "");
        assertEquals(login.getString(R.string.input_mobiel), mobile.getError().toString());
        // An empty field and a number too short to be valid get different errors, and neither one
        // closes the popup.
        send(popup, "12");
        assertEquals(login.getString(R.string.invalid_mobile), mobile.getError().toString());
        assertTrue(popup.isShowing());
        // Pending work is run first so that a screen started late would still be caught.
        settle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
