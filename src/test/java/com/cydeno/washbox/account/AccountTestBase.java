package com.cydeno.washbox.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydeno.washbox.AccountModule.CountrySearchActivity;
import com.cydeno.washbox.AccountModule.HelloFacebookSampleActivity;
import com.cydeno.washbox.AccountModule.SignUpActivity;
import com.cydeno.washbox.AppTestBase;
import com.cydeno.washbox.R;
import com.cydeno.washbox.managers.ServerManager;
import com.cydeno.washbox.startUpScreen.SplashActivity;
import com.cydeno.washbox.utils.Constants;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the start and account tests share: the splash's timed routing, the app's dialogs and screen results. */
abstract class AccountTestBase extends AppTestBase {

    /** Runs the splash with this intent past its 2 s timer and answers the screen it routed to. */
    protected Intent afterSplash(Intent intent) {
        Activity splash = start(SplashActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = nextStarted();
        assertTrue(splash.isFinishing());
        return next;
    }

    protected static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Waits until the app's latest dialog (server message, popup) shows. */
    protected Dialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    protected String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    protected void dialogOk() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the login screen as a user does (the number after the dial code, 00962 unless picked) and taps log in. */
    protected HelloFacebookSampleActivity logIn(HelloFacebookSampleActivity login, String number, String password, boolean terms) {
        type(login, R.id.login_email_EditText, number);
        type(login, R.id.login_password_EditText, password);
        ((CheckBox) login.findViewById(R.id.checkBoxLogin)).setChecked(terms);
        click(login, R.id.Login_login_Button);
        return login;
    }

    /** Fills the sign-up form and taps continue. */
    protected void signUp(SignUpActivity signUp, String name, String number, String password, String confirm) {
        type(signUp, R.id.signUp_name_EditText, name);
        type(signUp, R.id.signUp_mobile_EditText, number);
        type(signUp, R.id.signUp_password_EditText, password);
        type(signUp, R.id.signUp_confirmPassword_EditText, confirm);
        click(signUp, R.id.signup_continue_Button);
    }

    /** Searches the country picker for the query and picks the one country it lists, answering the picker's result. */
    protected Intent pickCountry(String query) {
        CountrySearchActivity picker = start(CountrySearchActivity.class, new Intent(app(), CountrySearchActivity.class)
                .putExtra(Constants.SCREEN_NAME, Constants.REGISTRAION_SCREEN));
        ((SearchView) picker.findViewById(R.id.counrtySearch_SearchView)).setQuery(query, false);
        ListView list = picker.findViewById(R.id.counrtySearch_Listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** Taps the screen's country label and hands it the country the picker answered. */
    protected void chooseCountry(Activity screen, int label, Intent picked) {
        click(screen, label);
        Intent picker = nextStarted();
        assertEquals(CountrySearchActivity.class.getName(), screen(picker));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, picked);
    }

    /** Hands what a screen started for a result gave back to the screen that started it. */
    protected void deliverResult(Activity caller, Intent started, Activity finished) {
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    protected static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
