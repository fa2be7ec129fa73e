package com.cydeno.washbox;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydeno.washbox.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the stand-in server (started once, put back to its seed before each test), fresh
 * app singletons for each test's new Application, and waiting for the network while the main looper runs.
 * Conscrypt is off: as the JVM's first security provider it breaks the stand-in server's TLS.
 */
@RunWith(AppTestBase.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestBase {

    /** Loads the stand-in server outside Robolectric's sandboxes, so every test class sees the one in-process server. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("com.cydeno.washbox.stubserver").build();
        }
    }

    /** Seed accounts of stubs/server/seed.json. */
    protected static final String CUSTOMER_PHONE = "00962791111111", CUSTOMER_PASSWORD = "sara1234";
    protected static final String UNVERIFIED_PHONE = "00962792222222", UNVERIFIED_PASSWORD = "omar1234";
    protected static final String DRIVER_PHONE = "00962793333333", DRIVER_PASSWORD = "driver123";
    protected static final String SMS_PIN = "1234";

    /** The app's singletons keep the Context of the test that made them; each test gets a new one. */
    private static final String[] SINGLETONS = {
            "com.cydeno.washbox.managers.ServerManager",
            "com.cydeno.washbox.server_requests.OkHttpRequestManager",
            "com.cydeno.washbox.managers.RealmManager",
            "com.cydeno.washbox.VolleySingleton",
            "org.greenrobot.eventbus.EventBus",
            "androidx.localbroadcastmanager.content.LocalBroadcastManager",
    };

    @BeforeClass
    public static void startServer() {
        StubServer.ensureRunning();
    }

    @Before
    public void resetState() throws Exception {
        // Retrofit answers on Android's main thread only when it sees Android's VM name, which it reads once
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        StubServer.reset();
        for (String name : SINGLETONS) {
            Class<?> type = Class.forName(name);
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // an installed app is signed; Robolectric's package is not (SplashActivity logs the key hash)
        PackageInfo info = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        info.signatures = new Signature[]{new Signature(new byte[]{0x30, 0x01})};
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, while the network answers. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 20 s");
    }

    /** Lets the main looper and the network settle for a moment. */
    protected void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs a seed account in through the app's own ServerManager (login.php), as the login screen does. An
     * Activity makes the ServerManager first, as the splash screen does in the app.
     */
    protected void signIn(String phone, String password) {
        final boolean[] done = new boolean[1];
        com.cydeno.washbox.managers.ServerManager.getInstance(Robolectric.buildActivity(Activity.class).create().get())
                .loginSampleRequest("", phone, password,
                new com.cydeno.washbox.server_requests.ResponseListener() {
                    @Override
                    public void onSuccessResponse(com.cydeno.washbox.server_requests.ServerResponse response) {
                        done[0] = true;
                    }
                });
        waitFor(() -> done[0]);
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app(), screen));
    }

    /** The next activity the app started (waiting for it), as its class name. */
    protected Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
