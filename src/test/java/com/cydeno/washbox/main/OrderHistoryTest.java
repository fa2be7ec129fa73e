/*
 * Checks the order history list and its details screen against the server's orders for the
 * signed-in customer. The list shows three orders with item counts and totals. Tapping a row only
 * records a start-for-result intent, so the tests start OrderHistoryDetailsActivity with it
 * themselves. Then they read the item rows, time slot, promo section and status image.
 */
package com.cydeno.washbox.main;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.R;
import com.cydeno.washbox.ordersHistory.OrderHistoryDetailsActivity;
import com.cydeno.washbox.startUpScreen.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order history from view_order.php and an order's details (items, status, promo). */
public class OrderHistoryTest extends MainScreenTestBase {

    /**
     * Opens the history, waits for the row with this order number, taps its clickable layout and
     * returns the intent it started for a result, ready to start by hand.
     */
    private Intent openOrder(String orderId) {
        MainActivity main = openMain();
        View history = openItem(main, R.id.nav_orderHistory).getView();
        View row = waitRow(history, R.id.order_no, orderId, R.id.itemOrderLinearLayout);
        tap(row.findViewById(R.id.itemOrderLinearLayout));
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    @Test
    public void historyListsTheOrdersAndARowOpensItsDetails() {
        MainActivity main = openMain();
        View history = openItem(main, R.id.nav_orderHistory).getView();
        // The row is found by its order-number text, then widened to the ancestor holding the cost
        // view, so later lookups read this order's fields and not another row's.
        View row101 = waitRow(history, R.id.order_no, "101", R.id.cost);
        assertEquals(3, ((RecyclerView) history.findViewById(R.id.orderHistory_RecyclerView)).getAdapter().getItemCount());
        assertEquals("2", text(row101.findViewById(R.id.nmbr_of_items)));
        // The list's cost text begins with a space; the details screen's cost below does not.
        assertEquals(" 8.00 JD", text(row101.findViewById(R.id.cost)));
        assertEquals(" 13.20 JD", text(rowOf(withText(history, R.id.order_no, "103"), R.id.cost).findViewById(R.id.cost)));

        tap(row101.findViewById(R.id.itemOrderLinearLayout));
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(OrderHistoryDetailsActivity.class.getName(), open.getComponent().getClassName());
        OrderHistoryDetailsActivity details = start(OrderHistoryDetailsActivity.class, open);
        View root = details.getWindow().getDecorView();
        assertEquals("101", text(details.findViewById(R.id.order_no)));
        // Here the count is 5, where the list row showed 2 for the same order, and the Shirt row
        // alone says 3 items.
        assertEquals("5", text(details.findViewById(R.id.nmbr_of_items)));
        assertEquals("8.00 JD", text(details.findViewById(R.id.cost)));
        assertEquals("09:00 AM - 11:00 AM", text(details.findViewById(R.id.orderTime_TextView)));
        View shirt = waitRow(root, R.id.item_order_details_ItemName_TextView, "Shirt", R.id.item_order_count_TXT);
        assertEquals("3 items", text(shirt.findViewById(R.id.item_order_count_TXT)));
        assertEquals(main.getString(R.string.tab_clean_press), text(shirt.findViewById(R.id.item_order_details_ItemType_TextView)));
        assertTrue(withText(root, R.id.item_order_details_ItemName_TextView, "Trousers") != null);
        // Order 101 has no promo, so its promo section is GONE, taking no space, not merely
        // hidden.
        assertEquals(View.GONE, details.findViewById(R.id.orderDatails_Promo_linear).getVisibility());
    }

    @Test
    public void detailsShowTheStatusAndThePromoCode() {
        OrderHistoryDetailsActivity details = start(OrderHistoryDetailsActivity.class, openOrder("103"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.orderDatails_Promo_linear).getVisibility());
        assertEquals("WELCOME20", text(details.findViewById(R.id.receipt_promoCodeName_txt)));
        assertEquals("20%", text(details.findViewById(R.id.receipt_totalPromoCode_txt)));
        assertEquals("13.20 JD", text(details.findViewById(R.id.cost)));
        // The status image is identified through Robolectric's shadow by the drawable resource it
        // was created from, since the drawable carries no id of its own.
        assertEquals(R.drawable.in_process_inprograces,
                shadowOf(((android.widget.ImageView) details.findViewById(R.id.orderInProgressImageView)).getDrawable()).getCreatedFromResId());
    }
}
