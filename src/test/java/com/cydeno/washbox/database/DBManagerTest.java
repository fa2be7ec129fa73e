/*
 * Exercises DBManager's cart bookkeeping against the same local store that RealmManager reads,
 * with no server involved. Rows built by the row helper go in through addtocart. The tests then
 * check the item count, the gross price, the per-row unit lookup, removal by product and main
 * category, and the CartEvent that showdataoncart posts to the default EventBus.
 */
package com.cydeno.washbox.database;

import android.app.Application;

import com.cydeno.washbox.events.CartEvent;
import com.cydeno.washbox.managers.RealmManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The cart rules behind the badge, the home total and the basket: totals,
 * insert-or-update by product and main category, removal, and the CartEvent. No server is needed.
 */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Before
    public void emptyCart() {
        // Runs before every test so that counts and totals start from an empty cart; every
        // expected number below assumes this.
        RealmManager.getInstance().deleteAllCartTables();
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static CartTable row(String productId, String price, String quantity, String mainCategory) {
        // The quantity argument fills both the third and the fifth constructor positions, so the
        // two always match in these rows.
        return new CartTable(productId, "Shirt", quantity, price, quantity, mainCategory, "Clean & Press", "");
    }

    @Test
    public void emptyCartHasNoItemsAndNoTotal() {
        DBManager dbManager = new DBManager(app());
        assertEquals(0, dbManager.totalNoofitemsincar());
        assertEquals(0.0, dbManager.calculationForGrossPrice(), 0.0001);
        // With no matching row the lookup answers the string "0", not null.
        assertEquals("0", dbManager.getNoofunitAccordingToProductId(row("5", "1.50", "1", "1")));
    }

    @Test
    public void totalsAreQuantitiesAndPriceTimesQuantity() {
        DBManager dbManager = new DBManager(app());
        dbManager.addtocart(row("5", "1.50", "2", "1"));
        dbManager.addtocart(row("7", "3", "1", "2"));

        assertEquals(3, dbManager.totalNoofitemsincar());
        // Worked value: 2 units at 1.50 plus 1 unit at 3 gives 3.00 + 3.00 = 6.0, and the item
        // count is 2 + 1 = 3.
        assertEquals(6.0, dbManager.calculationForGrossPrice(), 0.0001);
        assertEquals(2, dbManager.getAllrows().size());
        assertEquals(2, RealmManager.getInstance().getAllCartTables().size());
    }

    @Test
    public void sameProductAndCategoryUpdatesTheRow() {
        DBManager dbManager = new DBManager(app());
        dbManager.addtocart(row("5", "1.50", "1", "1"));
        // A second add with the same product and main category replaces the quantity instead of
        // summing it, so the row holds 4, not 5.
        dbManager.addtocart(row("5", "1.50", "4", "1"));

        assertEquals(1, dbManager.getAllrows().size());
        // The probe's own quantity of 0 plays no part; the lookup matches on product and main
        // category.
        assertEquals("4", dbManager.getNoofunitAccordingToProductId(row("5", "1.50", "0", "1")));
        assertEquals(4, dbManager.totalNoofitemsincar());
    }

    @Test
    public void sameProductInAnotherCategoryIsAnotherRow() {
        DBManager dbManager = new DBManager(app());
        dbManager.addtocart(row("5", "1.50", "1", "1"));
        dbManager.addtocart(row("5", "1.00", "2", "2"));

        List<CartTable> rows = dbManager.getAllrows();
        assertEquals(2, rows.size());
        assertNotEquals(rows.get(0).getId(), rows.get(1).getId());
        assertEquals("1", dbManager.getNoofunitAccordingToProductId(row("5", "1.50", "0", "1")));
        assertEquals("2", dbManager.getNoofunitAccordingToProductId(row("5", "1.00", "0", "2")));
        // Worked value: 1 × 1.50 + 2 × 1.00 = 3.5, each row priced by its own category.
        assertEquals(3.5, dbManager.calculationForGrossPrice(), 0.0001);
    }

    @Test
    public void removeDropsOnlyThatRowAndToleratesAMissingOne() {
        DBManager dbManager = new DBManager(app());
        dbManager.addtocart(row("5", "1.50", "1", "1"));
        dbManager.addtocart(row("5", "1.50", "1", "2"));

        dbManager.removeItemfromDB("5", "1");
        // Removing a product that was never added must neither throw nor touch the remaining row.
        dbManager.removeItemfromDB("9", "1");

        assertEquals(1, dbManager.getAllrows().size());
        assertEquals("2", dbManager.getAllrows().get(0).getMain_category_id());
    }

    @Test
    public void showdataoncartPostsCountAndTotal() {
        DBManager dbManager = new DBManager(app());
        dbManager.addtocart(row("5", "1.50", "2", "1"));
        CartListener listener = new CartListener();
        EventBus.getDefault().register(listener);
        // Unregistering in finally keeps the listener off the shared default bus even if the call
        // throws, so later tests do not collect its events.
        try {
            dbManager.showdataoncart();
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // The last event holds the final state; 2 units at 1.50 give the strings "2" and "3.0".
        CartEvent last = listener.events.get(listener.events.size() - 1);
        assertEquals("2", last.getDatatotalitems());
        assertEquals("3.0", last.getDatagrosstotal());
    }

    public static class CartListener {
        final List<CartEvent> events = new ArrayList<>();

        /**
         * EventBus delivers only to public methods marked with Subscribe, so this method must stay
         * public.
         */
        @Subscribe
        public void onEvent(CartEvent event) {
            events.add(event);
        }
    }
}
