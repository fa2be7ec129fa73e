/*
 * Turns a push payload, an FcmObject, into a system notification. handleFCMEvent takes the
 * serialized object from an activity's extras under the key "fcmObject" and passes it on to
 * showNotification. The messaging service also calls showNotification directly. showNotification
 * picks a title and builds a one-shot PendingIntent to an activity chosen by user type. It then
 * posts the notification with the default notification sound, and the notification cancels itself
 * when tapped.
 */
package com.cydeno.washbox.fcm;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.cydeno.washbox.R;
import com.cydeno.washbox.driver_ui.DriverMainActivity;
import com.cydeno.washbox.startUpScreen.MainActivity;

public class FCMNotificationHandler {

    public static void handleFCMEvent(Activity activity, Bundle extras) {
        // Does nothing unless the extras exist and hold the "fcmObject" key, which is the key the
        // service's local broadcast uses too.
        if (extras != null && extras.containsKey("fcmObject")) {
            showNotification(activity, (FcmObject) extras.getSerializable("fcmObject"));
        }
    }

    public static void showNotification(Context context, FcmObject fcmObject) {
        // Get title
        String notificationTitle = fcmObject.getTitle();
        // An empty title falls back to the app name from resources.
        if (notificationTitle.length() == 0) {
            notificationTitle = context.getString(R.string.app_name);
        }
        // Casting the millisecond clock to int keeps only its low 32 bits, so the value may be
        // negative. It serves as both the notification id and the PendingIntent request code, so
        // notifications posted in different milliseconds get separate entries.
        int notificationId = (int) System.currentTimeMillis();
        Intent backIntent = new Intent(context, MainActivity.class);
        backIntent.putExtra("fcmObject", fcmObject);
        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Chooses the target screen by user type: MainActivity for normal users and
        // DriverMainActivity for drivers.
        if (fcmObject.getUserType() == FcmObject.UserType.NormalUser) {
            backIntent = new Intent(context, MainActivity.class);
        } else if (fcmObject.getUserType() == FcmObject.UserType.Driver) {
            backIntent = new Intent(context, DriverMainActivity.class);
        }
        // FLAG_ONE_SHOT lets this PendingIntent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, backIntent, PendingIntent.FLAG_ONE_SHOT);

        // Lollipop and later use a different drawable for the small icon than older versions.
        int icon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? R.drawable.washbox_app_tran : R.mipmap.washbox_app;

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(icon)
                        .setContentTitle(notificationTitle)
                        .setContentText(fcmObject.getMessage())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notificationBuilder.build());
    }
}
