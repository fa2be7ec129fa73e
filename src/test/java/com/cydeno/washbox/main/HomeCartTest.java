/*
 * Exercises the home screen of MainActivity against the server stub, with the cart held in the
 * local database behind DBManager. page finds a category's child fragment by its arguments, row
 * waits for a named product's row, and quantity reads a product's units straight from the
 * database. badge and the total text then show whether the screen agrees with those rows after
 * each plus or minus. The same helpers serve the cart sheet, a DialogFragment tagged "dialog", and
 * the price list, which shows products but offers no ordering controls.
 */
package com.cydeno.washbox.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cydeno.washbox.BasketModule.BasketStep1Activity;
import com.cydeno.washbox.R;
import com.cydeno.washbox.database.CartTable;
import com.cydeno.washbox.database.DBManager;
import com.cydeno.washbox.fragment.WashBoxFragment;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home tabs, wash & fold, the "others" tab, the cart badge and total, the cart sheet, the price list. */
public class HomeCartTest extends MainScreenTestBase {

    /**
     * The plus and minus ids are shared by the product rows and the wash & fold page.
     */
    private static final int PLUS = R.id.plus_button_in_item_for_list_fragment, MINUS = R.id.minus_button_in_item_for_list_fragment;

    /** The home (or price list) page of a main category: "1" Clean & Press, "2" Press only, "3" Wash & fold. */
    private View page(Fragment home, String mainCategory) {
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            // The wash & fold page ("3") keeps its category under "param1", while the others keep
            // it under "param_main_category_id".
            String arg = page.getArguments().getString(mainCategory.equals("3") ? "param1" : "param_main_category_id");
            if (mainCategory.equals(arg)) return page.getView();
        }
        // Reached only when no child page carries the requested category.
        throw new AssertionError("no page " + mainCategory);
    }

    /** The row of the named product on a page (home list or cart sheet), waiting for it. */
    private View row(View page, String name) {
        return waitRow(page, R.id.product_name_in_item_for_fragment_list, name, PLUS);
    }

    private String quantity(String productId, String mainCategory) {
        // A cart row is keyed by product id and main category id, with every other field null, so
        // one product under two categories gives two separate rows.
        return new DBManager(app()).getNoofunitAccordingToProductId(new CartTable(productId, null, null, null, null, mainCategory, null, null));
    }

    private String badge(MainActivity main) {
        TextView badge = main.findViewById(R.id.total_item);
        // "hidden" lets a single string check cover both the badge's visibility and its count.
        return badge.getVisibility() == View.VISIBLE ? text(badge) : "hidden";
    }

    private List<String> tabs(View page) {
        TabLayout tabs = page.findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            // A tab with a custom view shows its text in R.id.tab; other tabs use their own text.
            names.add(custom != null ? text(custom.findViewById(R.id.tab)) : String.valueOf(tabs.getTabAt(i).getText()));
        }
        return names;
    }

    @Test
    public void homeTabsShowTheServersCategoriesAndPlusMinusChangeTheCart() {
        MainActivity main = openMain();
        Fragment home = shown(main);
        View cleanPress = page(home, "1");
        // The tabs come from the server, so the test waits until all four exist before reading
        // them.
        waitFor(() -> tabs(cleanPress).size() == 4);
        assertEquals(List.of("Men", "Women", "Household", "Others"), tabs(cleanPress));
        assertEquals(List.of("Men", "Women", "Others"), tabs(page(home, "2")));

        View shirt = row(cleanPress, "Shirt");
        assertEquals("1.50", text(shirt.findViewById(R.id.product_price_in_item_for_fragment_list)));
        tap(shirt.findViewById(PLUS));
        tap(row(cleanPress, "Shirt").findViewById(PLUS));
        View pressShirt = row(page(home, "2"), "Shirt");
        tap(pressShirt.findViewById(PLUS));

        // Shirt id 1 under Clean & Press (1.50) twice and Shirt id 11 under Press only once give
        // two database rows.
        assertEquals("2", quantity("1", "1"));
        assertEquals("1", quantity("11", "2"));
        assertEquals("2", text(row(cleanPress, "Shirt").findViewById(R.id.textView6)));
        // The badge sums quantities, 2 + 1 = 3.
        assertEquals("3", badge(main));
        // 2 × 1.50 = 3.00, so the Press-only shirt adds 0.75, for 3.75 in all.
        assertEquals("3.75", text(home.getView().findViewById(R.id.total_txt)));
        assertEquals(main.getString(R.string.place_order), text(home.getView().findViewById(R.id.inctant_Order_button)));

        tap(row(cleanPress, "Shirt").findViewById(MINUS));
        tap(row(cleanPress, "Shirt").findViewById(MINUS));
        tap(row(page(home, "2"), "Shirt").findViewById(MINUS));
        // A row whose quantity reaches zero is removed rather than kept at 0.
        assertEquals(0, new DBManager(app()).getAllrows().size());
        assertEquals("hidden", badge(main));
        assertEquals("0.00", text(home.getView().findViewById(R.id.total_txt)));
    }

    @Test
    public void washAndFoldNotLoadedForWantOfNetworkTakesNoTap() {
        // With no active network the wash & fold product never loads, so its plus must not add a
        // row.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = openMain();
        tap(page(shown(main), "3").findViewById(PLUS));
        assertEquals(0, new DBManager(app()).getAllrows().size());
    }

    @Test
    public void washAndFoldPlusMinusChangeItsQuantityTheBadgeAndTheTotal() {
        MainActivity main = openMain();
        Fragment home = shown(main);
        View washFold = page(home, "3");
        waitFor(() -> text(washFold.findViewById(R.id.washAndDryTitle)).equals("Wash & Fold bag"));
        assertEquals("5.00", text(washFold.findViewById(R.id.product_price_in_item_for_fragment_list)));
        tap(washFold.findViewById(PLUS));
        tap(washFold.findViewById(PLUS));
        assertEquals("2", text(washFold.findViewById(R.id.no_of_unit_in_item_for_fragment_list)));
        // Wash & fold is stored as a single row of category "3" whose quantity counts the bags.
        assertEquals("2", new DBManager(app()).getAllrows().get(0).getQuantity());
        assertEquals("3", new DBManager(app()).getAllrows().get(0).getMain_category_id());
        assertEquals("2", badge(main));
        // 2 × 5.00 = 10.00.
        assertEquals("10.00", text(home.getView().findViewById(R.id.total_txt)));

        tap(home.getView().findViewById(R.id.show_cart)); // a third one added in the cart sheet
        View sheet = ((DialogFragment) home.getChildFragmentManager().findFragmentByTag("dialog")).getView();
        // The sheet's plus brings the quantity to three, which the home page must then reflect.
        tap(waitRow(sheet, R.id.product_name_item_inlist_of_basket_activity, "Wash & Fold bag", R.id.plus).findViewById(R.id.plus));
        ((DialogFragment) home.getChildFragmentManager().findFragmentByTag("dialog")).dismiss();
        tap(washFold.findViewById(MINUS));
        tap(washFold.findViewById(MINUS));
        // Three bags minus two taps leaves one, so the total is 5.00.
        assertEquals("1", new DBManager(app()).getAllrows().get(0).getQuantity());
        assertEquals("1", badge(main));
        assertEquals("5.00", text(home.getView().findViewById(R.id.total_txt)));
        tap(washFold.findViewById(MINUS));
        // A minus at zero keeps the count at 0 and never goes negative.
        tap(washFold.findViewById(MINUS)); // at 0 nothing changes
        assertEquals("0", text(washFold.findViewById(R.id.no_of_unit_in_item_for_fragment_list)));
        assertEquals(0, new DBManager(app()).getAllrows().size());
        assertEquals("hidden", badge(main));
        assertEquals("0.00", text(home.getView().findViewById(R.id.total_txt)));
    }

    @Test
    public void othersTabCallsAndMailsTheLaundry() {
        MainActivity main = openMain();
        View others = page(shown(main), "1");
        waitFor(() -> others.findViewById(R.id.other_fragment_callUs_ImageView) != null);
        settle();

        // Without CALL_PHONE the tap only requests that permission; the call starts once it is
        // granted.
        tap(others.findViewById(R.id.other_fragment_callUs_ImageView)); // no permission yet: it is asked for
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(others.findViewById(R.id.other_fragment_callUs_ImageView));
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0096265000000", call.getDataString());

        tap(others.findViewById(R.id.other_fragment_emailUs_ImageView));
        // The mail opens through a chooser, so the SEND intent is read from its EXTRA_INTENT.
        Intent mail = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@washbox.co"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void cartIconOpensTheBasketOnlyWhenTheCartHasItems() {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.cartimage));
        // With an empty cart the icon only shows a toast and starts nothing.
        assertEquals("Please select an item", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        View washFold = page(shown(main), "3");
        waitFor(() -> text(washFold.findViewById(R.id.washAndDryTitle)).equals("Wash & Fold bag"));
        tap(washFold.findViewById(PLUS));
        tap(main.findViewById(R.id.cartimage));
        // Once any row exists the icon opens the first basket step.
        assertEquals(BasketStep1Activity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartSheetListsTheRowsAndItsPlusMinusMoveTheTotals() {
        MainActivity main = openMain();
        WashBoxFragment home = (WashBoxFragment) shown(main);
        tap(home.getView().findViewById(R.id.show_cart));
        // The sheet refuses to open on an empty cart with the same toast as the cart icon.
        assertEquals("Please select an item", ShadowToast.getTextOfLatestToast());

        View pressOnly = page(home, "2");
        View trousers = row(pressOnly, "Trousers");
        tap(trousers.findViewById(PLUS));
        tap(home.getView().findViewById(R.id.show_cart));
        settle();
        View sheet = ((DialogFragment) home.getChildFragmentManager().findFragmentByTag("dialog")).getView();
        View row = sheetRow(sheet);
        // One pair of Trousers under Press only costs 0.90.
        assertEquals("0.90", text(sheet.findViewById(R.id.result)));

        tap(row.findViewById(R.id.plus));
        tap(sheetRow(sheet).findViewById(R.id.plus));
        assertEquals("3", quantity("12", "2"));
        // 3 × 0.90 = 2.70, and the home total must match the sheet.
        assertEquals("2.70", text(sheet.findViewById(R.id.result)));
        assertEquals("3", badge(main));
        assertEquals("2.70", text(home.getView().findViewById(R.id.total_txt)));

        tap(sheetRow(sheet).findViewById(R.id.minus));
        // One minus leaves 2 × 0.90 = 1.80 and a badge of 2.
        assertEquals("1.80", text(sheet.findViewById(R.id.result)));
        assertEquals("2", badge(main));
    }

    private View sheetRow(View sheet) {
        // The sheet's rows use their own name and plus ids, not the home list's.
        return waitRow(sheet, R.id.product_name_item_inlist_of_basket_activity, "Trousers", R.id.plus);
    }

    @Test
    public void priceListShowsNamesAndPricesWithoutOrdering() {
        MainActivity main = openMain();
        Fragment prices = openItem(main, R.id.nav_priceList);
        View cleanPress = page(prices, "1");
        // Price-list rows show the full product name, including the hanger note, with their price.
        View shirt = waitRow(cleanPress, R.id.washItem_name_txt, "Shirt ( On hanger )", R.id.washItem_price_txt);
        assertEquals("1.50", text(shirt.findViewById(R.id.washItem_price_txt)));
        // The price list has no plus buttons and hides both order buttons.
        assertNull(cleanPress.findViewById(PLUS));
        assertEquals(View.GONE, prices.getView().findViewById(R.id.inctant_Order_button).getVisibility());
        View washFold = page(prices, "3");
        waitFor(() -> text(washFold.findViewById(R.id.washAndDryTitle)).equals("Wash & Fold bag"));
        assertEquals(View.GONE, washFold.findViewById(R.id.wash_and_fold_button_linear).getVisibility());
    }
}
