// Stand-in for the Facebook SDK's com.facebook.FacebookSdk for this project (the real SDK signs in
// against Facebook's servers): keeps the application context. Like the real SDK, which initialises
// itself at app start, getApplicationContext also works before sdkInitialize.
package com.facebook;

import android.annotation.SuppressLint;
import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    /** @deprecated as in the real SDK, which initialises itself. */
    @Deprecated
    public static synchronized void sdkInitialize(Context context) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    @SuppressLint("PrivateApi")
    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            try {
                applicationContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                applicationContext = null;
            }
            if (applicationContext == null) {
                throw new FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
            }
        }
        return applicationContext;
    }
}
