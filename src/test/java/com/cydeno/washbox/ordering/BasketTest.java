/*
 * Drives the basket screen under Robolectric against a cart filled through the app's DBManager,
 * checking the row count, the item, price and delivery labels as quantities change. Each test
 * signs the seed customer in and fills the cart before starting the activity, whose rows then come
 * from that cart. The intent sent by Next is checked for the counts, prices and notes it carries,
 * and the menu's clear action is checked against the stored cart.
 */
package com.cydeno.washbox.ordering;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.BasketModule.BasketDeliveryStep2Activity;
import com.cydeno.washbox.BasketModule.BasketStep1Activity;
import com.cydeno.washbox.R;
import com.cydeno.washbox.database.DBManager;
import com.cydeno.washbox.managers.RealmManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The basket (BasketStep1Activity): rows, + / -, totals, delivery fee, notes, Next, clear. */
public class BasketTest extends OrderingTestBase {

    @Test
    public void rowsChangeWithPlusAndMinusAndNextCarriesTheTotals() {
        signInCustomer();
        addToCart("1", "Shirt", "1.50", 2);
        addToCart("2", "Trousers", "1.75", 1);
        BasketStep1Activity basket = start(BasketStep1Activity.class);
        RecyclerView rows = basket.findViewById(R.id.basket_recyclerView);
        // One row per product; the item label counts units, 2 + 1 = 3, and the total is 2 × 1.50 +
        // 1 × 1.75 = 4.75.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("3 items", text(basket, R.id.basket_total_items_txt));
        assertEquals("Total: 4.75 JD", text(basket, R.id.basket_total_price_txt));
        assertEquals("2.00 JD", text(basket, R.id.basket_DeliveryTotalPrice_txt));

        // Row 0 is the shirt: one more unit gives 4.75 + 1.50 = 6.25, and its quantity label reads
        // 3.
        clickRow(rows, 0, R.id.plus);
        assertEquals("3", ((android.widget.TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.no_of_unit_item_inlist_of_basket_activity)).getText().toString());
        assertEquals("Total: 6.25 JD", text(basket, R.id.basket_total_price_txt));
        // a double tap on minus at quantity 1: the second tap lands while the row is being removed
        android.view.View minus = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.minus);
        minus.performClick();
        minus.performClick();
        settle();
        // Only the trousers row may go: the adapter and the stored cart both show the second tap
        // removed nothing more, leaving 3 × 1.50 = 4.50.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, RealmManager.getInstance().getAllCartTables().size());
        assertEquals("3 items", text(basket, R.id.basket_total_items_txt));
        assertEquals("Total: 4.50 JD", text(basket, R.id.basket_total_price_txt));

        type(basket, R.id.basket_add_notes, "fold the shirts");
        click(basket, R.id.basket_next_button);
        Intent next = nextStarted();
        assertStarted(BasketDeliveryStep2Activity.class, next);
        assertEquals(3, next.getIntExtra("ItemCount", 0));
        assertEquals(4.5, next.getDoubleExtra("TotalSum", 0), 0.001);
        // The delivery price travels as a string, while the total travels as a double.
        assertEquals("2.0", next.getStringExtra("DeliveryPrice"));
        assertEquals("fold the shirts", next.getStringExtra("CleaningNotes"));
    }

    @Test
    public void deliveryFeeIsTheDifferenceToSevenThenFree() {
        signInCustomer();
        addToCart("3", "Suit", "4.50", 1);
        addToCart("1", "Shirt", "1.50", 1);
        BasketStep1Activity basket = start(BasketStep1Activity.class);
        // Suit 4.50 + shirt 1.50 = 6.00, and the fee shown is the 1.00 that remains to reach 7.
        assertEquals("1.00 JD", text(basket, R.id.basket_DeliveryTotalPrice_txt));
        RecyclerView rows = basket.findViewById(R.id.basket_recyclerView);
        // Row 1 is the shirt: 6.00 + 1.50 = 7.50 passes 7, so the fee label shows the free string
        // and Next sends "0.0".
        clickRow(rows, 1, R.id.plus);
        assertEquals("Total: 7.50 JD", text(basket, R.id.basket_total_price_txt));
        assertEquals(basket.getString(R.string.free), text(basket, R.id.basket_DeliveryTotalPrice_txt));
        click(basket, R.id.basket_next_button);
        assertEquals("0.0", nextStarted().getStringExtra("DeliveryPrice"));
    }

    @Test
    public void clearFromTheMenuEmptiesTheCartAndCloses() {
        signInCustomer();
        addToCart("1", "Shirt", "1.50", 2);
        BasketStep1Activity basket = start(BasketStep1Activity.class);
        shadowOf(basket).clickMenuItem(R.id.action_clear);
        assertTrue(basket.isFinishing());
        // Checks the stored cart as well as the screen, so clear must delete the rows in the
        // database.
        assertEquals(0, new DBManager(app()).totalNoofitemsincar());
    }
}
