/*
 * Exercises the profile screen. It first shows the stored details with fields disabled and the
 * save button invisible, until the toolbar's edit item is clicked. Saving shows a confirmation
 * dialog and stores the result. One test signs in again with the new password to show the server
 * kept the change. One feeds a picked country back as an activity result and checks the dial code
 * is put before the number. One checks that empty or malformed fields are refused by a toast or a
 * field error.
 */
package com.cydeno.washbox.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cydeno.washbox.AccountModule.CountrySearchActivity;
import com.cydeno.washbox.R;
import com.cydeno.washbox.objects.CountriesObject;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.cydeno.washbox.utils.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile shows the stored details; Edit, change, Save sends edit_profile.php and stores what was saved. */
public class ProfileTest extends MainScreenTestBase {

    private View openProfile(MainActivity main) {
        View profile = openItem(main, R.id.nav_profile).getView();
        // Clicking the edit item enables the fields; without it they stay disabled.
        shadowOf(main).clickMenuItem(R.id.action_edit);
        return profile;
    }

    private EditText field(View profile, int id) {
        return profile.findViewById(id);
    }

    private void save(View profile) {
        tap(profile.findViewById(R.id.signup_continue_Button));
    }

    @Test
    public void editSavesTheDetailsAndTheNumberWithItsCodeOnce() {
        MainActivity main = openMain();
        View profile = openItem(main, R.id.nav_profile).getView();
        assertEquals("Sara Haddad", text(field(profile, R.id.signUp_name_EditText)));
        assertEquals("sara@washbox.test", text(field(profile, R.id.signUp_email_EditText)));
        assertEquals("JO +962", text(profile.findViewById(R.id.profielFragment_CountryCode_TextView)));
        assertEquals("791111111", text(field(profile, R.id.signUp_mobile_EditText)));
        assertFalse(field(profile, R.id.signUp_name_EditText).isEnabled());
        // INVISIBLE rather than GONE, so the button keeps its place in the layout while editing is
        // off.
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.signup_continue_Button).getVisibility());

        shadowOf(main).clickMenuItem(R.id.action_edit);
        assertTrue(field(profile, R.id.signUp_name_EditText).isEnabled());
        field(profile, R.id.signUp_name_EditText).setText("Sara Nasser");
        field(profile, R.id.signUp_email_EditText).setText("sara.n@washbox.test");
        field(profile, R.id.signUp_password_EditText).setText("sara5678");
        save(profile);
        waitDialog("Your profile was updated");
        pressOk();

        HashMap<String, String> stored = new SessionManager(app()).getProfileEditDetails();
        assertEquals("Sara Nasser", stored.get("first_name"));
        assertEquals("sara.n@washbox.test", stored.get("user_email"));
        // The stored phone is "00", then the dial code without its plus, then the number: +962 and
        // 791111111 give 00962791111111, with the code present only once.
        assertEquals("00962791111111", stored.get("phone"));
        // After saving, the stored password is an empty string.
        assertEquals("", stored.get(SessionManager.KEY_Password));
        assertFalse(field(profile, R.id.signUp_name_EditText).isEnabled());

        // the server has the new password and name
        final String[] name = new String[1];
        // Signing in with the new password succeeds only if the server kept it. The first name
        // read from the session in the callback is then expected to be the saved one.
        com.cydeno.washbox.managers.ServerManager.getInstance(main).loginSampleRequest("", CUSTOMER_PHONE, "sara5678",
                new com.cydeno.washbox.server_requests.ResponseListener() {
                    @Override
                    public void onSuccessResponse(com.cydeno.washbox.server_requests.ServerResponse response) {
                        name[0] = new SessionManager(app()).getProfileEditDetails().get("first_name");
                    }
                });
        waitFor(() -> name[0] != null);
        assertEquals("Sara Nasser", name[0]);
    }

    @Test
    public void aPickedCountryCodeGoesBeforeTheNumber() {
        MainActivity main = openMain();
        View profile = openProfile(main);
        tap(profile.findViewById(R.id.profielFragment_CountryCode_TextView));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CountrySearchActivity.class.getName(), pick.intent.getComponent().getClassName());
        CountriesObject emirates = new CountriesObject().setCode("AE").setDial_code("+971");
        // The picked country comes back as a RESULT_OK result carrying a CountriesObject under
        // "countryCode". The label then reads the code, a space and the dial code.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("countryCode", emirates));
        assertEquals("AE +971", text(profile.findViewById(R.id.profielFragment_CountryCode_TextView)));
        field(profile, R.id.signUp_mobile_EditText).setText("501234567");
        field(profile, R.id.signUp_password_EditText).setText("sara1234");
        save(profile);
        waitDialog("Your profile was updated");
        // AE's +971 with 501234567 gives 00971501234567, the same 00-plus-dial-code form.
        assertEquals("00971501234567", new SessionManager(app()).getUserPhone());
    }

    @Test
    public void emptyOrInvalidFieldsAreRefusedWithoutARequest() {
        MainActivity main = openMain();
        View profile = openProfile(main);
        field(profile, R.id.signUp_name_EditText).setText("");
        save(profile);
        assertEquals(main.getString(R.string.fill_all_details), ShadowToast.getTextOfLatestToast());

        field(profile, R.id.signUp_name_EditText).setText("Sara");
        field(profile, R.id.signUp_email_EditText).setText("sara@");
        save(profile);
        // A malformed email is reported as an error on the email field, not as a toast.
        assertEquals(main.getString(R.string.invalid_email), field(profile, R.id.signUp_email_EditText).getError().toString());

        field(profile, R.id.signUp_email_EditText).setText("sara@washbox.test");
        field(profile, R.id.signUp_password_EditText).setText("");
        // The toast record is cleared so this check cannot pass on the toast left by the
        // empty-name attempt.
        ShadowToast.reset();
        save(profile);
        assertEquals(main.getString(R.string.fill_all_details), ShadowToast.getTextOfLatestToast());

        // Lets pending work run, so any request sent despite the refusals would already have
        // changed the stored name.
        settle();
        assertEquals("Sara Haddad", new SessionManager(app()).getProfileEditDetails().get("first_name"));
    }
}
