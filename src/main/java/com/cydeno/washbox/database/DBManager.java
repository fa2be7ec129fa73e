package com.cydeno.washbox.database;

import android.content.Context;

import com.cydeno.washbox.events.CartEvent;
import com.cydeno.washbox.managers.RealmManager;
import com.cydeno.washbox.utils.SampleUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The cart, kept as CartTable rows in the same Realm that RealmManager uses, so counts here and
 * there always agree. A product is one row per main category. showdataoncart posts a CartEvent
 * with the item count and gross total; the screens call it after their changes.
 */
public class DBManager {

    private Context mContext;
    private RealmManager realmManager;

    /**
     * RealmManager's Realm belongs to the thread that created it, so use this from the main
     * thread.
     */
    public DBManager(Context context) {
        this.mContext = context;
        realmManager = RealmManager.getInstance();
    }

    /**
     * Detached copies of every row; changing them changes nothing until passed to addtocart.
     */
    public ArrayList<CartTable> getAllrows() {
        return new ArrayList<>(realmManager.getAllCartTables());
    }

    /**
     * The number of pieces in the cart: the sum of every row's quantity, so 0 only when empty.
     */
    public int totalNoofitemsincar() {
        int total = 0;
        for (CartTable row : getAllrows()) {
            total += getQuantity(row);
        }
        return total;
    }

    /**
     * Sum of quantity times unit price over all rows. For example, 2 at "1.50" and 1 at "3" give
     * 6.0.
     */
    public double calculationForGrossPrice() {
        double gross = 0;
        for (CartTable row : getAllrows()) {
            gross += getQuantity(row) * getPrice(row);
        }
        return gross;
    }

    /**
     * Inserts the row, or, when the cart already holds this product_id in this main category,
     * sets that row's quantity and price to the given ones.
     */
    public void addtocart(CartTable cartTable) {
        CartTable stored = realmManager.getCartTableWhereID(cartTable);
        if (stored == null) {
            realmManager.addCartTables(cartTable);
        } else {
            cartTable.setId(stored.getId());
            realmManager.addUpdateCartTables(cartTable);
        }
    }

    /**
     * Removes the product's row in that main category; nothing happens when there is none.
     */
    public void removeItemfromDB(String productId, String mainCategoryId) {
        CartTable key = new CartTable(productId, null, null, null, null, mainCategoryId, null, null);
        if (realmManager.getCartTableWhereID(key) != null) {
            realmManager.deleteOneCartTables(productId, mainCategoryId);
        }
    }

    /**
     * The stored quantity of the row with the key's product_id and main category, or "0" when
     * the cart does not hold it.
     */
    public String getNoofunitAccordingToProductId(CartTable cartTable) {
        CartTable stored = realmManager.getCartTableWhereID(cartTable);
        if (stored == null || SampleUtil.isNullOrEmpty(stored.getQuantity())) {
            return "0";
        }
        return stored.getQuantity();
    }

    /**
     * Posts the current item count and gross total, e.g. CartEvent("3", "6.0"), for the badge
     * and totals on screen.
     */
    public void showdataoncart() {
        EventBus.getDefault().post(new CartEvent(String.valueOf(totalNoofitemsincar()),
                String.valueOf(calculationForGrossPrice())));
    }

    /**
     * A missing or non-numeric quantity counts as 0.
     */
    private int getQuantity(CartTable row) {
        try {
            return Integer.parseInt(row.getQuantity().trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    private double getPrice(CartTable row) {
        try {
            return Double.parseDouble(row.getPrice().trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
