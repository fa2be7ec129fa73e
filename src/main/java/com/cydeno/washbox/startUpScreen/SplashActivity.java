/*
 * Shows a splash logo with a grow-and-fade animation, then after a two-second delay picks the next
 * screen from stored state: DriverMainActivity or MainActivity when logged in,
 * HelloFacebookSampleActivity when the tutorial-shown preference is set, otherwise
 * TutorialsActivity. Before the delay it wipes all local data when started with a "logout" extra,
 * sends a contact-us request, logs the signing-certificate hash and empties the Realm cart tables.
 * clearData is shared by the logout path and the timer's stale-user paths.
 */
package com.cydeno.washbox.startUpScreen;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cydeno.washbox.AccountModule.HelloFacebookSampleActivity;
import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.driver_ui.DriverMainActivity;
import com.cydeno.washbox.managers.DataStorageManager;
import com.cydeno.washbox.managers.RealmManager;
import com.cydeno.washbox.utils.Constants.PreferencesKeys;
import com.cydeno.washbox.utils.SessionManager;
import com.google.firebase.FirebaseApp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends BaseFragmentActivity {

    // Splash screen timer
    private static int SPLASH_TIME_OUT = 2000;
    private SessionManager sm;
    private String userid;
    private ImageView textImage;
    private Animation animationSlideOutRight;
    private Handler handler = new Handler();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseApp.initializeApp(this);

        setContentView(R.layout.activity_splash);
        // sm must exist before clearData below runs, because clearData ends with sm.logoutUser().
        sm = new SessionManager(this);

        final Intent intent = getIntent();
        // Only the presence of the "logout" extra matters; its value is never read.
        if (intent.hasExtra("logout")) {
            Log.d("ArcGis Logout", " delete all data");
            clearData();
        }

        textImage = findViewById(R.id.splashtext);
        animationSlideOutRight = AnimationUtils.loadAnimation(this, R.anim.abc_grow_fade_in_from_bottom);
        // Overrides the duration in the animation resource, so the text finishes growing in 1.5 s,
        // inside the 2 s routing delay.
        animationSlideOutRight.setDuration(1500);
        textImage.startAnimation(animationSlideOutRight);

        sm = new SessionManager(this);

        mServerManager.getContactUsRequest(null);

        try {
            // Hashes each signing certificate with MessageDigest "SHA" (SHA-1 in the standard
            // providers) and logs it as Base64. A missing package or algorithm skips the logging
            // without stopping startup.
            PackageInfo info = getPackageManager().getPackageInfo("com.cydeno.washbox", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        try {
            // Cart tables are emptied on every launch; any failure is logged and startup
            // continues.
            RealmManager.getInstance().deleteAllCartTables();
        } catch (Exception e) {
            Log.e("exception", "" + e);
        }

        // The handler was created with the activity on the main thread, so run() executes there
        // once SPLASH_TIME_OUT (2000 ms) has passed.
        handler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer. This will be useful when you
             * want to show case your app logo / company
             */

            @Override
            public void run() {
                Intent i;
                // Being logged in takes precedence over the tutorial flag, and within it the
                // driver flag picks DriverMainActivity over MainActivity.
                if (sm.isLoggedIn(true)) {
                    if (sm.isDriverLoginUser()) {
                        i = new Intent(SplashActivity.this, DriverMainActivity.class);
                    } else {
                        i = new Intent(SplashActivity.this, MainActivity.class);
                    }

                } else if (mSharedPreferences.GetBooleanPreferences(PreferencesKeys.PREFERENCE_KEY_IS_TUTORIAL_SHOWN, false)) {
                    // A stored user id without a login is treated as stale, so all local data is
                    // wiped before moving on; both non-logged-in branches do this.
                    if (sm.isUserHaveId()) {
                        //delete old data
                        clearData();
                    }
                    i = new Intent(SplashActivity.this, HelloFacebookSampleActivity.class);
                } else {
                    if (sm.isUserHaveId()) {
                        //delete old data
                        clearData();
                    }
                    i = new Intent(SplashActivity.this, TutorialsActivity.class);
                }
                startActivity(i);
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not come back here.
                finish();


            }
        }, SPLASH_TIME_OUT);

    }

    /**
     * Clears shared preferences, the whole Realm database and application data through
     * DataStorageManager, then logs the session out; sm must already be set.
     */
    private void clearData() {
        mSharedPreferences.clearPreference();
        RealmManager.getInstance().deleteAllDB();
        new DataStorageManager(mContext).clearApplicationData();
        sm.logoutUser();
    }

    protected void onResume() {
        // Runs on every resume, not only at creation, so a language chosen elsewhere is applied
        // when this screen returns to the foreground.
        super.onResume();
        //changing locale language
        changeAppLanguage();
    }

    /**
     * A splash left before its timer ends routes nowhere.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
