/*
 * Checks where the splash sends each kind of user after its timer, the tutorial's pages and
 * buttons, and that the force-update check runs on the start screens. Stored state decides the
 * route: tutorialSeen sets the tutorial flag and signIn stores an account before afterSplash runs
 * the splash. The update test counts log lines under the checkForceUpdate tag that start with
 * Failed, and needs one more of them for each screen it opens.
 */
package com.cydeno.washbox.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydeno.washbox.AccountModule.ForgotPassword;
import com.cydeno.washbox.AccountModule.HelloFacebookSampleActivity;
import com.cydeno.washbox.AccountModule.SignUpActivity;
import com.cydeno.washbox.R;
import com.cydeno.washbox.adapters.SwipeViewPager;
import com.cydeno.washbox.driver_ui.DriverMainActivity;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.cydeno.washbox.startUpScreen.SplashActivity;
import com.cydeno.washbox.startUpScreen.TutorialsActivity;
import com.cydeno.washbox.utils.MySharedPreferences;
import com.cydeno.washbox.utils.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start routing, tutorial, force-update check. */
public class StartRoutingTest extends AccountTestBase {

    private Intent splash() {
        return new Intent(app(), SplashActivity.class);
    }

    private void tutorialSeen() {
        // This sets the flag the splash reads to skip the tutorial.
        new MySharedPreferences(app()).SetBooleanPreferences("isTutorialShownIn", true);
    }

    @Test
    public void newInstallSeesTutorial() {
        // With no flag and no account stored, a fresh install goes to the tutorial.
        assertEquals(TutorialsActivity.class.getName(), screen(afterSplash(splash())));
    }

    @Test
    public void loggedOutUserWhoSawTutorialSeesLogin() {
        tutorialSeen();
        assertEquals(HelloFacebookSampleActivity.class.getName(), screen(afterSplash(splash())));
    }

    @Test
    public void loggedInCustomerSeesMainAndDriverSeesDriverScreen() {
        signIn(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        assertEquals(MainActivity.class.getName(), screen(afterSplash(splash())));
        // Signing in as the driver replaces the customer, so the second splash routes by the new
        // account.
        signIn(DRIVER_PHONE, DRIVER_PASSWORD);
        assertEquals(DriverMainActivity.class.getName(), screen(afterSplash(splash())));
    }

    @Test
    public void logoutExtraClearsStoredData() {
        signIn(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        tutorialSeen();
        // The logout extra clears the tutorial flag as well, which is why the route after it is
        // the tutorial although it was marked seen.
        Intent next = afterSplash(splash().putExtra("logout", true));
        SessionManager session = new SessionManager(app());
        assertFalse(session.isLoggedIn(true));
        assertEquals("", session.getUserId());
        assertEquals(TutorialsActivity.class.getName(), screen(next));
    }

    @Test
    public void tutorialPagesLeadToSignUpOrLogin() {
        TutorialsActivity tutorial = start(TutorialsActivity.class);
        ((SwipeViewPager) tutorial.findViewById(R.id.imPager)).setCurrentItem(2);
        settle();
        assertEquals(tutorial.getString(R.string.tutorail_text4), ((TextView) tutorial.findViewById(R.id.text2)).getText().toString());
        LinearLayout dots = tutorial.findViewById(R.id.ind);
        assertEquals(R.drawable.circles, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.circle, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

        click(tutorial, R.id.goToRegistration);
        Intent signUp = nextStarted();
        assertEquals(SignUpActivity.class.getName(), screen(signUp));
        assertEquals("tutorial", signUp.getStringExtra("from"));
        click(tutorial, R.id.goToLoginTextView);
        assertEquals(HelloFacebookSampleActivity.class.getName(), screen(nextStarted()));
        // The tutorial is finishing once the login link has been tapped.
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void forceUpdateCheckRunsOnEachScreenAndShowsNothingWithoutUpdate() {
        Class<?>[] screens = {SplashActivity.class, TutorialsActivity.class, HelloFacebookSampleActivity.class,
                SignUpActivity.class, ForgotPassword.class, MainActivity.class};
        signIn(CUSTOMER_PHONE, CUSTOMER_PASSWORD);
        for (Class<?> screen : screens) {
            // The count is taken before each screen starts, so each screen must add its own check
            // rather than count one left by the previous screen.
            int before = checks();
            start(screen.asSubclass(Activity.class));
            waitFor(() -> checks() > before);
        }
        // Having no dialog at all shows that no screen offered an update.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static int checks() {
        return (int) ShadowLog.getLogsForTag("checkForceUpdate").stream().filter(l -> l.msg.startsWith("Failed")).count();
    }
}
