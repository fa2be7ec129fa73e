// Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger for this project: app
// activation events are not sent anywhere; the stand-in only logs them.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    /** @deprecated as in the real SDK. */
    @Deprecated
    public static void activateApp(Context context) {
        Log.d(TAG, "activateApp " + context.getClass().getName());
    }

    /** @deprecated as in the real SDK. */
    @Deprecated
    public static void deactivateApp(Context context) {
        Log.d(TAG, "deactivateApp " + context.getClass().getName());
    }
}
