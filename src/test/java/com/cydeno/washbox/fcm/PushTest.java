/*
 * Exercises MyFirebaseMessagingService under Robolectric by building the service with an intent
 * and starting it, as the system would deliver a message or a token refresh. push wraps a data map
 * in a RemoteMessage intent. notification and opens then read what was posted from the shadow
 * NotificationManager, and which activity its content PendingIntent targets. The token tests send
 * NEW_TOKEN intents and compare the result with what the server stub reports for the driver
 * through serverToken. Notifications from other tests stay in the same manager, so they are found
 * by their text, never by position.
 */
package com.cydeno.washbox.fcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cydeno.washbox.R;
import com.cydeno.washbox.driver.DriverTestBase;
import com.cydeno.washbox.driver_ui.DriverMainActivity;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.cydeno.washbox.utils.MySharedPreferences;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** A push shows a notification that opens the user's screen; the device token reaches update_token.php. */
public class PushTest extends DriverTestBase {

    /**
     * By the first test, "type" picks the screen the notification opens: "2" opens the driver's
     * list and "1" opens the customer's main screen. order_id is always "101".
     */
    private void push(String type, String title, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("order_id", "101");
        data.put("title", title);
        data.put("message", message);
        // RemoteMessage.fromData(...).toIntent produces the intent form in which a data message
        // reaches the service; "washbox" is only the message's destination argument.
        Intent intent = RemoteMessage.fromData("washbox", data).toIntent(app());
        // create() then startCommand(flags 0, startId 1) hands the intent to the service through
        // its normal start path rather than calling a handler directly.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    /** The notification posted with this text (the host keeps other tests' notifications). */
    private Notification notification(String text) {
        // getAllNotifications returns every notification posted so far in the run, not just this
        // test's.
        List<Notification> all = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (Notification notification : all) {
            // Content text is a CharSequence, so it is turned into a String before the equals
            // check.
            if (text.equals(shadowOf(notification).getContentText().toString())) {
                return notification;
            }
        }
        // The failure message gives the number of notifications searched, which helps tell
        // "nothing posted" from "posted with other text".
        throw new AssertionError("no notification \"" + text + "\" in " + all.size());
    }

    private String opens(Notification notification) {
        // getSavedIntent is the Intent wrapped by the PendingIntent; its component class name
        // names the activity a tap would open.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void aPushShowsANotificationThatOpensTheUsersScreen() {
        // A driver push ("2") keeps the title it was sent with as the content title.
        push("2", "Order 101", "A new order is waiting");
        Notification driver = notification("A new order is waiting");
        assertEquals("Order 101", shadowOf(driver).getContentTitle());
        assertEquals("A new order is waiting", shadowOf(driver).getContentText());
        assertEquals(DriverMainActivity.class.getName(), opens(driver));

        // An empty title: the assertion below expects the app name to take its place.
        push("1", "", "Your order is on its way");
        Notification customer = notification("Your order is on its way");
        assertEquals(app().getString(R.string.app_name), shadowOf(customer).getContentTitle());
        assertEquals(MainActivity.class.getName(), opens(customer));
    }

    @Test
    public void aPushWhileAScreenIsInFrontGoesThroughTheInAppBroadcast() {
        DriverMainActivity list = driverList();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = list.getComponentName();
        // A single running task whose top activity is the driver list makes the service see that
        // screen in front, so the message takes the in-app broadcast path.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        push("2", "Order 103", "Ready for delivery");
        // settle() lets the broadcast reach the screen's receiver before the posted notification
        // is looked up.
        settle();
        // the screen in front posted it, from the broadcast its receiver took
        assertSame(list, shadowOf(notification("Ready for delivery").contentIntent).getSavedContext());
    }

    /** The device token the server keeps for a user. */
    private String serverToken(String userId) {
        // The stub endpoint answers with a "user" object for the id sent as "arg".
        com.google.gson.JsonObject user = post("/__stub/user", "arg", userId).getAsJsonObject("user");
        // A user without a device_token field maps to "", which is what the pre-login check
        // compares against.
        return user.has("device_token") ? user.get("device_token").getAsString() : "";
    }

    private void newToken(String token) {
        // NEW_TOKEN with a "token" extra is the intent Firebase delivers for a refreshed token.
        Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token);
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void aNewTokenReachesTheServerOnceLoggedIn() {
        newToken("token-before-login");
        settle();
        // Before sign-in the new token is not sent, so the server still holds none for the driver.
        assertEquals("", serverToken(DRIVER_ID));

        signInDriver();
        newToken("token-refreshed");
        // The server is read only after the FCM_TOKEN preference holds the refreshed value, so the
        // check runs after the service has handled the token.
        waitFor(() -> "token-refreshed".equals(new MySharedPreferences(app()).GetStringPreferences("FCM_TOKEN", "")));
        assertEquals("token-refreshed", serverToken(DRIVER_ID));
    }

    @Test
    public void theDriversDeviceTokenReachesTheServerAfterLogin() {
        driverList();
        // Opening the driver list is expected to upload the current instance token; the test only
        // waits for the server to hold that same value.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        waitFor(() -> token.equals(serverToken(DRIVER_ID)));
    }
}
