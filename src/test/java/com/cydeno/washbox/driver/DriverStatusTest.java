/*
 * Covers the status changes a driver makes. "On my way" from the order dialog gives a different
 * result for a pickup, a delivery or a delivered order. The confirm screen, opened by tapping a
 * card, records picked up, missing or delivered and hands its result back to the list. After each
 * step the server status is read, and the card is expected to redraw to match.
 */
package com.cydeno.washbox.driver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.Model.DriverOrderObject;
import com.cydeno.washbox.R;
import com.cydeno.washbox.driver_ui.DriverConfirmOrderActivity;
import com.cydeno.washbox.driver_ui.DriverMainActivity;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** "On my way" from the list; the confirm screen: picked up, missing, delivered. */
public class DriverStatusTest extends DriverTestBase {

    @Test
    public void onMyWaySetsThePickupStatusAndRedraws() {
        DriverMainActivity list = driverList();
        action(list, "101", R.id.dialogDriver_onMyWay_textView);

        // The update toast marks the round trip as done, so both the server and the redrawn card
        // can be checked after it.
        waitFor(() -> app().getString(R.string.update_status).equals(toast()));
        assertEquals("PickupOnTheWay", status("101"));
        assertEquals("PickupOnTheWay", text(card(list, "101"), R.id.order_status_type));
    }

    @Test
    public void onMyWayFollowsTheDeliveryStatusAndRefusesDone() {
        DriverMainActivity list = driverList();
        action(list, "103", R.id.dialogDriver_onMyWay_textView);
        // Order 103 is a delivery, so the same action moves it to OrderArriving, not
        // PickupOnTheWay.
        waitFor(() -> "OrderArriving".equals(status("103")));
        waitFor(() -> text(card(list, "103"), R.id.order_status_type).equals("OrderArriving"));

        action(list, "104", R.id.dialogDriver_onMyWay_textView);
        // Order 104, as seeded, is refused with this literal message.
        assertEquals("Sorry ,You are already on the way .", toast());

        post("/myapp/apiv2/driver/set_order_status.php", "order_id", "104", "order_status", "2", "user_id", DRIVER_ID);
        // After the server sets order 104 to InProgress and the list refreshes, the same action
        // moves it to readyForDelivery.
        list.onRefresh();
        waitFor(() -> text(card(list, "104"), R.id.order_status_type).equals("InProgress"));
        action(list, "104", R.id.dialogDriver_onMyWay_textView);
        waitFor(() -> "readyForDelivery".equals(status("104")));

        // Order 105 is not listed, so a Delivered order is built from JSON and handed to the
        // long-click handler directly.
        list.onOrderLongClicked(null, 0, new Gson().fromJson("{\"order_id\":\"105\",\"order_status\":\"Delivered\"}", DriverOrderObject.class));
        clickIn(org.robolectric.shadows.ShadowDialog.getLatestDialog(), R.id.dialogDriver_onMyWay_textView);
        assertEquals("Sorry ,This order is Delivered .", toast());
        // The refusal leaves the server status at Delivered.
        assertEquals("Delivered", status("105"));
    }

    /** Taps an order's card: the confirm screen it opens, with that order. */
    private DriverConfirmOrderActivity confirmScreen(DriverMainActivity list, String orderId) {
        card(list, orderId).performClick();
        // The card's click starts the confirm screen, which is then created from that same intent.
        return start(DriverConfirmOrderActivity.class, nextStarted());
    }

    private void finishesAndRefreshes(DriverMainActivity list, DriverConfirmOrderActivity confirm, int toast, String orderId, String status) {
        waitFor(confirm::isFinishing);
        assertEquals(app().getString(toast), toast());
        assertEquals(status, status(orderId));
        // The confirm screen finishes with RESULT_OK. Its result intent is delivered to the list
        // as a returning activity would be, and the card must then show the new status.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        shadowOf(list).receiveResult(new Intent(list, DriverConfirmOrderActivity.class), Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        waitFor(() -> text(card(list, orderId), R.id.order_status_type).equals(status));
    }

    @Test
    public void confirmScreenShowsTheItemsAndRecordsPickedUp() {
        DriverMainActivity list = driverList();
        DriverConfirmOrderActivity confirm = confirmScreen(list, "102");

        RecyclerView items = confirm.findViewById(R.id.confirm_RecyclerView);
        // Order 102 is a pickup: both of its items are listed, the delivery notes are hidden and
        // the missing button is offered.
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("Dress", text(items.getChildAt(0), R.id.item_order_details_ItemName_TextView));
        assertEquals(View.GONE, confirm.findViewById(R.id.confirm_delivery_notes_edt).getVisibility());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.confirm_missing_button).getVisibility());

        confirm.findViewById(R.id.confirm_Order_button).performClick();
        finishesAndRefreshes(list, confirm, R.string.status_confirmed, "102", "PickedUp");
    }

    @Test
    public void confirmScreenRecordsMissingItems() {
        DriverMainActivity list = driverList();
        DriverConfirmOrderActivity confirm = confirmScreen(list, "102");
        confirm.findViewById(R.id.confirm_missing_button).performClick();
        // Missing items end in the Mismatch status, with their own toast.
        finishesAndRefreshes(list, confirm, R.string.status_missing, "102", "Mismatch");
    }

    @Test
    public void confirmScreenRecordsADelivery() {
        DriverMainActivity list = driverList();
        DriverConfirmOrderActivity confirm = confirmScreen(list, "103");

        // For a delivery, the notes field shows the order's note, the missing button is hidden and
        // the confirm button reads Delivered.
        assertEquals("Leave with the doorman", text(confirm.getWindow().getDecorView(), R.id.confirm_delivery_notes_edt));
        assertEquals(View.GONE, confirm.findViewById(R.id.confirm_missing_button).getVisibility());
        assertEquals("Delivered", ((TextView) confirm.findViewById(R.id.confirm_Order_button)).getText().toString());
        confirm.findViewById(R.id.confirm_Order_button).performClick();
        finishesAndRefreshes(list, confirm, R.string.status_delivered, "103", "Delivered");
    }

    @Test
    public void confirmScreenRefusesAnOrderNotOnItsWay() {
        DriverMainActivity list = driverList();
        DriverConfirmOrderActivity confirm = confirmScreen(list, "101");
        confirm.findViewById(R.id.confirm_Order_button).performClick();
        settle();

        // Order 101 is still at NewOrder, so confirming only shows the "on my way first" toast and
        // the screen stays open.
        assertEquals(app().getString(R.string.update_to_my_way), toast());
        assertFalse(confirm.isFinishing());
        assertEquals("NewOrder", status("101"));
    }
}
