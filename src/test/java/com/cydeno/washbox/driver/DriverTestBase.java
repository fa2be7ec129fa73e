package com.cydeno.washbox.driver;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.AppTestBase;
import com.cydeno.washbox.R;
import com.cydeno.washbox.driver_ui.DriverMainActivity;
import com.cydeno.washbox.managers.ServerManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

/** What the driver tests share: the seed driver's order list, its cards and dialogs, and a look at the server. */
public abstract class DriverTestBase extends AppTestBase {

    protected static final String DRIVER_ID = "3";

    /** The seed driver, signed in, on the order list once it has loaded. */
    protected DriverMainActivity driverList() {
        signInDriver();
        DriverMainActivity list = start(DriverMainActivity.class);
        waitFor(() -> list(list).getChildCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    /** Signs the seed driver in. */
    protected void signInDriver() {
        signIn(DRIVER_PHONE, DRIVER_PASSWORD);
    }

    /** The slot list, laid out tall enough to hold every slot and card. */
    protected RecyclerView list(DriverMainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.driver_RecyclerView);
        list.measure(makeMeasureSpec(720, EXACTLY), makeMeasureSpec(40000, EXACTLY));
        list.layout(0, 0, 720, 40000);
        return list;
    }

    protected String header(DriverMainActivity activity, int slot) {
        return text(list(activity).getChildAt(slot), R.id.row_driver_name_txt);
    }

    /** The card the list shows for an order. */
    protected View card(DriverMainActivity activity, String orderId) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView orders = list.getChildAt(i).findViewById(R.id.row_driver_recyclerView);
            for (int j = 0; j < orders.getChildCount(); j++) {
                if (text(orders.getChildAt(j), R.id.order_no).equals(orderId)) {
                    return orders.getChildAt(j);
                }
            }
        }
        throw new AssertionError("order " + orderId + " is not listed");
    }

    /** Long-presses an order's card and taps an action of the dialog that opens. */
    protected void action(DriverMainActivity activity, String orderId, int actionId) {
        card(activity, orderId).performLongClick();
        clickIn(ShadowDialog.getLatestDialog(), actionId);
    }

    protected void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        settle();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** An order as get_driver_order.php now gives it to the driver. */
    protected JsonObject serverOrder(String orderId) {
        for (JsonElement o : post("/myapp/apiv2/driver/get_driver_order.php", "user_id", DRIVER_ID).getAsJsonArray("Message")) {
            if (o.getAsJsonObject().get("order_id").getAsString().equals(orderId)) {
                return o.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /** An order's status as the server now has it (its OrderStatus name). */
    protected String status(String orderId) {
        return serverOrder(orderId).get("order_status").getAsString();
    }

    /** POSTs a form to the stand-in server (a path of washbox.co, or /__stub/ control) and answers its JSON. */
    protected static JsonObject post(String path, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("https://washbox.co" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return JsonParser.parseString(s.next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
