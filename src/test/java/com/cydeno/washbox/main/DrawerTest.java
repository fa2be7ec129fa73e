/*
 * Drives the navigation drawer of MainActivity using openMain, openItem, shown and title from
 * MainScreenTestBase. The first test walks a table of menu items, each with the fragment class and
 * title it must show, and then checks that Back goes Home once and finishes the activity the
 * second time. The second test checks that tapping the drawer header returns Home from another
 * screen. Each step checks the shown fragment, the toolbar title and which menu item is checked.
 */
package com.cydeno.washbox.main;

import com.cydeno.washbox.R;
import com.cydeno.washbox.fragment.AboutUsFragment;
import com.cydeno.washbox.fragment.AddressFragment;
import com.cydeno.washbox.fragment.ChangeLanguageFragment;
import com.cydeno.washbox.fragment.ContactUsFragment;
import com.cydeno.washbox.fragment.FAQFragment;
import com.cydeno.washbox.fragment.PriceListFragment;
import com.cydeno.washbox.fragment.PrivacyPolicyFragment;
import com.cydeno.washbox.fragment.ProfileFragment;
import com.cydeno.washbox.fragment.TermsAndConditionsFragment;
import com.cydeno.washbox.fragment.WashBoxFragment;
import com.cydeno.washbox.ordersHistory.OrderHistoryFragment;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen's drawer opens each screen under its title; Back returns Home, then leaves. */
public class DrawerTest extends MainScreenTestBase {

    @Test
    public void eachItemOpensItsScreenWithItsTitleAndBackReturnsHomeThenLeaves() {
        MainActivity main = openMain();
        assertTrue(shown(main) instanceof WashBoxFragment);
        assertEquals("Home", title(main));
        // Each row holds the menu id, the fragment class it must show and the string resource for
        // its title. The language item's title uses R.string.language rather than a nav_ string.
        Object[][] items = {
                {R.id.nav_profile, ProfileFragment.class, R.string.nav_profile},
                {R.id.nav_orderHistory, OrderHistoryFragment.class, R.string.nav_orderHistory},
                {R.id.nav_priceList, PriceListFragment.class, R.string.nav_priceList},
                {R.id.nav_Address, AddressFragment.class, R.string.nav_address},
                {R.id.nav_FAQ, FAQFragment.class, R.string.nav_FAQ},
                {R.id.nav_terms, TermsAndConditionsFragment.class, R.string.nav_terms},
                {R.id.nav_privacyPolicy, PrivacyPolicyFragment.class, R.string.nav_privacyPolicy},
                {R.id.nav_countactUs, ContactUsFragment.class, R.string.nav_countactUs},
                {R.id.nav_aboutUs, AboutUsFragment.class, R.string.nav_aboutUs},
                {R.id.nav_language, ChangeLanguageFragment.class, R.string.language},
        };
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The items are opened one after another without returning Home in between, so each switch
        // starts from the previous item's screen.
        for (Object[] item : items) {
            int id = (Integer) item[0];
            // openItem returns the fragment now shown, so its class is compared directly.
            assertEquals(item[1], openItem(main, id).getClass());
            assertEquals(main.getString((Integer) item[2]), title(main));
            // The chosen item must also be marked checked in the drawer menu.
            assertTrue(nav.getMenu().findItem(id).isChecked());
        }

        // After ten screens, a single Back returns Home, so drawer screens do not pile up on a
        // back stack.
        main.onBackPressed();
        waitFor(() -> shown(main) instanceof WashBoxFragment);
        assertEquals("Home", title(main));
        // Coming back Home also moves the drawer's check back to nav_home.
        assertTrue(nav.getMenu().findItem(R.id.nav_home).isChecked());
        assertFalse(main.isFinishing());

        // From Home, Back leaves by finishing the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theDrawerHeaderLeadsHome() {
        MainActivity main = openMain();
        openItem(main, R.id.nav_aboutUs);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The first header view is tapped, as a user would tap the drawer header.
        tap(nav.getHeaderView(0));
        // Both shown and resumed are awaited, so the title is read only after Home is fully in
        // front.
        waitFor(() -> shown(main) instanceof WashBoxFragment && shown(main).isResumed());
        assertEquals("Home", title(main));
    }
}
