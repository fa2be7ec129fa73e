/*
 * Receives Firebase push messages and token refreshes. For each message, the data map is parsed
 * into an FcmObject. If the app's package owns the most recent task, the object goes out as a
 * local broadcast on Constants.PUSH_ORDER_NOTIFICATION. Otherwise FCMNotificationHandler posts a
 * system notification. A refreshed token reaches checkToken only while a session counts as logged
 * in.
 */
package com.cydeno.washbox.fcm;

import android.app.ActivityManager;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cydeno.washbox.managers.ParserManager;
import com.cydeno.washbox.managers.ServerManager;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.utils.Constants;
import com.cydeno.washbox.utils.MySharedPreferences;
import com.cydeno.washbox.utils.SessionManager;
import com.cydeno.washbox.utils.SampleUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Both fields are created in onCreate, and checkToken and its success callback depend on them.
     */
    private ServerManager serverManager;
    private MySharedPreferences mySharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        serverManager = ServerManager.getInstance(this);
        mySharedPreferences = new MySharedPreferences(this);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // The app counts as in the foreground when its package owns the top task
        boolean isInForground = false;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the first entry, the most recent task, is read; with no task the app is not in front.
        List<ActivityManager.RunningTaskInfo> task = manager.getRunningTasks(Integer.MAX_VALUE);
        if (!task.isEmpty()) {
        String TopActivityName = task.get(0).topActivity.getPackageName().toString();
        isInForground = TopActivityName.equalsIgnoreCase(getPackageName().toString());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData() != null) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // A new ParserManager is made per message, and the same parsed object feeds either the
            // broadcast or the notification.
            ParserManager parserManager = new ParserManager(MyFirebaseMessagingService.this);
            FcmObject fcmObject = parserManager.ParseGCMObject(remoteMessage.getData());
            // In the foreground no system notification is posted and only the broadcast runs. In
            // the background only the notification path runs.
            if (isInForground) {
                if (remoteMessage.getData() != null) {
                    // An empty data map sends no broadcast in the foreground, but in the
                    // background it still reaches showNotification.
                    if (remoteMessage.getData().size() > 0) {
                        Log.d(TAG, "Message data payload: " + remoteMessage.getData());
                        try {
                            // Receivers registered for this action read the parsed object from the
                            // "fcmObject" extra, the same key
                            // FCMNotificationHandler.handleFCMEvent looks for.
                            Intent broadcastIntent = new Intent(Constants.PUSH_ORDER_NOTIFICATION);
                            broadcastIntent.putExtra("fcmObject", fcmObject);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                FCMNotificationHandler.showNotification(this, fcmObject);
            }
        }
    }

    @Override
    public void onNewToken(String refreshedToken) {
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        // Only forwarded here; sendRegistrationToServer decides whether the server is contacted.
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Sends the token to the server when the user is logged in.
     */
    private void sendRegistrationToServer(String token) {
        boolean isLoggedIn = new SessionManager(this).isLoggedIn(true);
        // When logged out, the token is neither sent nor stored.
        if (isLoggedIn) {
            checkToken(token);
        }
    }

    /**
     * Calls updateToken only when the new token is non-empty and differs from the stored
     * FCM_TOKEN value.
     */
    public void checkToken(String refreshToken) {
        String currentToken = mySharedPreferences.GetStringPreferences(Constants.PreferencesKeys.PREFERENCES_KEY_TOKEN, "");
        if (!SampleUtil.isNullOrEmpty(refreshToken)) {
            // Example: stored empty with new "A" sends an update; stored "A" with new "A" sends
            // nothing; stored "A" with new "B" sends an update.
            if (SampleUtil.isNullOrEmpty(currentToken) || !currentToken.equals(refreshToken)) {
                // The token is written to preferences only in the success callback, so after a
                // failed update the same token will be sent again on a later call.
                serverManager.updateToken(refreshToken, new ResponseListener() {
                    @Override
                    public void onSuccessResponse(ServerResponse serverResponseData) {
                        mySharedPreferences.SetStringPreferences("FCM_TOKEN", refreshToken);
                    }

                    @Override
                    public void onFailedResponse(ServerResponse serverResponseData) {

                    }
                });
            }
        }
    }
}
