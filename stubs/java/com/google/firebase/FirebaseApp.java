// Stand-in for Firebase's com.google.firebase.FirebaseApp for this project (Firebase needs the
// Google Play services app, absent on this host): holds the application context the other
// Firebase stand-ins use. Like the real SDK, which initialises itself at app start, getInstance
// also works when initializeApp was not called.
package com.google.firebase;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

public final class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.applicationContext != app) {
            instance = new FirebaseApp(app != null ? app : context);
        }
        return instance;
    }

    /** The default app. When the running application is a new one (as in each test of a host
     * that restarts the application), it is set up again for that application. */
    public static synchronized FirebaseApp getInstance() {
        Application application = currentApplication();
        if (application != null && (instance == null || instance.applicationContext != application)) {
            instance = new FirebaseApp(application);
        }
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** The running application, as the real SDK's start-up provider would have seen it. */
    @SuppressLint("PrivateApi")
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
