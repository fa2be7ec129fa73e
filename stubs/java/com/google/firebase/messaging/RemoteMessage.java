// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage for this project: a push
// message with its sender and data payload. fromData / toIntent (stand-in helpers) build a message
// from a Map and the intent that delivers it to the app's FirebaseMessagingService, the way
// Android hands a push to the service (action com.google.firebase.MESSAGING_EVENT).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RemoteMessage {

    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static final String KEY_FROM = "from";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : new Bundle(bundle);
    }

    /** Stand-in helper: a message from the sender with this data payload. */
    public static RemoteMessage fromData(String from, Map<String, String> data) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FROM, from);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return new RemoteMessage(bundle);
    }

    /** Stand-in helper: the intent that delivers this message to the app's messaging service
     * (the service declared with the MESSAGING_EVENT action in the manifest), for
     * Context.startService or a test's service controller. */
    public Intent toIntent(Context context) {
        Intent intent = new Intent(ACTION_MESSAGING_EVENT);
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services != null && !services.isEmpty() && services.get(0).serviceInfo != null) {
            intent.setClassName(context.getPackageName(), services.get(0).serviceInfo.name);
        }
        intent.putExtras(bundle);
        return intent;
    }

    public String getFrom() {
        return bundle.getString(KEY_FROM);
    }

    /** The data payload: every string entry except the sender and Google's own keys. Never null. */
    public Map<String, String> getData() {
        Map<String, String> data = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.equals(KEY_FROM) && !key.equals("collapse_key")
                    && !key.equals("message_type") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return Collections.unmodifiableMap(data);
    }
}
