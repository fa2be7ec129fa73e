// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService for this project
// (Firebase needs the Google Play services app, absent on this host): an Android Service the app
// extends. A push arrives as a start intent with action com.google.firebase.MESSAGING_EVENT (see
// RemoteMessage.toIntent) and is handed to onMessageReceived; action
// com.google.firebase.messaging.NEW_TOKEN with a "token" extra calls onNewToken. Unlike the real
// service, the work runs on the thread that starts the service (the main thread).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public FirebaseMessagingService() {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && RemoteMessage.ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            } else if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            }
        } finally {
            stopSelfResult(startId);
        }
        return START_NOT_STICKY;
    }
}
