/*
 * Drives a language change end to end. choose taps a row on the Language screen while System.exit
 * is turned into an exception. restart replays the relaunch the app asks for, from the splash
 * screen through its timed hand-off to a resumed main screen. The test chains two round trips,
 * Arabic then English, and after each checks the stored language code, the toolbar title and the
 * window's layout direction.
 */
package com.cydeno.washbox.main;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cydeno.washbox.R;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.cydeno.washbox.startUpScreen.SplashActivity;
import com.cydeno.washbox.utils.SessionManager;

import org.junit.Test;

import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing Arabic restarts the app into Arabic strings and a right-to-left layout; English back. */
public class LanguageTest extends MainScreenTestBase {

    /** Chooses a language on the Language screen; the app then ends its process, which the test survives. */
    private Intent choose(MainActivity main, int row) {
        View languages = openItem(main, R.id.nav_language).getView();
        // The current manager is kept so the finally block can put it back, and later tests get
        // the JVM's usual exit behaviour.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Refusing the exit keeps the test JVM running when the app ends its process after
                // saving the language.
                throw new SecurityException("the app ended its process (status " + status + ")");
            }

            // Left empty so every other permission check passes, including the setSecurityManager
            // call in finally that restores the previous manager.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            tap(languages.findViewById(row));
        } finally {
            System.setSecurityManager(before);
        }
        return nextStarted();
    }

    /** The restarted process: the splash screen, then the screen it leads to. */
    private MainActivity restart(Intent splash) {
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The relaunch must clear the task, so no screen drawn in the old language stays under the
        // new one.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        start(SplashActivity.class, splash);
        // Moves the main looper's clock on by three seconds, so work the splash screen posts
        // within that time runs before the next start is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, next);
        waitFor(() -> shown(main) != null && shown(main).isResumed());
        return main;
    }

    @Test
    public void arabicRestartsIntoArabicRightToLeftAndEnglishBack() {
        MainActivity main = restart(choose(openMain(), R.id.changeLanguageFragment_arabic_relative));
        assertEquals("ar", new SessionManager(app()).getAppLanguage());
        assertEquals("الرئيسية", title(main));
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.getWindow().getDecorView().getLayoutDirection());

        MainActivity english = restart(choose(main, R.id.changeLanguageFragment_english_relative));
        assertEquals("en", new SessionManager(app()).getAppLanguage());
        assertEquals("Home", title(english));
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.getWindow().getDecorView().getLayoutDirection());
    }
}
