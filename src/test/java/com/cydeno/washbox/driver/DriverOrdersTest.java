/*
 * Checks the driver's order list, which groups the day's orders under time-slot headers. It covers
 * collapsing a slot, and a pull-to-refresh after a status change made directly on the server. It
 * also covers the empty list for a driver with no orders, and signing out back to the splash
 * screen.
 */
package com.cydeno.washbox.driver;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydeno.washbox.R;
import com.cydeno.washbox.driver_ui.DriverMainActivity;
import com.cydeno.washbox.startUpScreen.SplashActivity;
import com.cydeno.washbox.utils.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list by time slot, refresh, no orders; sign out. */
public class DriverOrdersTest extends DriverTestBase {

    @Test
    public void todaysOrdersAreGroupedUnderTheirSlotsAndRefresh() {
        DriverMainActivity list = driverList();

        // slot ( pickups , deliveries ): 101 and 102 are picked up today, 103 and 104 delivered
        assertEquals("09:00 am - 11:00 am ( 1 , 0 )", header(list, 0));
        assertEquals("11:00 am - 01:00 pm ( 0 , 1 )", header(list, 1));
        assertEquals("02:00 pm - 04:00 pm ( 1 , 0 )", header(list, 2));
        // A slot with no orders still gets a header, with both counts at zero.
        assertEquals("04:00 pm - 06:00 pm ( 0 , 0 )", header(list, 3));
        assertEquals("06:00 pm - 08:00 pm ( 0 , 1 )", header(list, 4));
        assertEquals("NewOrder", text(card(list, "101"), R.id.order_status_type));
        assertEquals("Sara Haddad", text(card(list, "101"), R.id.userName));
        assertEquals("Rainbow Street 12, Jabal Amman, Amman, Jordan", text(card(list, "101"), R.id.order_address_location));
        assertEquals("readyForDelivery", text(card(list, "103"), R.id.order_status_type));

        // a slot header collapses the slot's orders, and a rebind shows each slot as it is
        list(list).getChildAt(0).findViewById(R.id.row_section_LinearParent).performClick();
        // notifyDataSetChanged makes every slot rebind, so the check sees the collapsed state the
        // adapter keeps, not just the clicked view.
        list(list).getAdapter().notifyDataSetChanged();
        assertEquals(View.GONE, list(list).getChildAt(0).findViewById(R.id.row_driver_LinearParent).getVisibility());
        assertEquals(View.VISIBLE, list(list).getChildAt(1).findViewById(R.id.row_driver_LinearParent).getVisibility());
        // Clicking the header again reopens the slot, so its cards are laid out for the checks
        // below.
        list(list).getChildAt(0).findViewById(R.id.row_section_LinearParent).performClick();

        // The status changes on the server behind the list's back, so only a refresh can bring it
        // to the card.
        post("/myapp/apiv2/driver/set_order_status.php", "order_id", "101", "order_status", "5", "user_id", DRIVER_ID);
        SwipeRefreshLayout swipe = list.findViewById(R.id.driver_SwipeRefreshLayout);
        // The indicator is turned on first, so the final assertion shows that the refresh turns it
        // off when the reload is done.
        swipe.setRefreshing(true);
        list.onRefresh();
        waitFor(() -> text(card(list, "101"), R.id.order_status_type).equals("PickupOnTheWay"));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aDriverWithNoOrdersSeesAnEmptyList() {
        // The /__stub/ control path takes the driver's orders away. driverList is not used because
        // it waits for at least one card.
        post("/__stub/unassign", "arg", DRIVER_ID);
        signInDriver();
        DriverMainActivity list = start(DriverMainActivity.class);

        // The loading dialog closing marks the end of the fetch, after which the list must have no
        // rows.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list(list).getChildCount());
    }

    @Test
    public void signOutEndsTheSessionAndStartsOver() {
        DriverMainActivity list = driverList();
        shadowOf(list).clickMenuItem(android.R.id.home);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent splash = nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("logout", false));
        start(SplashActivity.class, splash);
        // Idling the main looper for five seconds lets the splash screen's delayed work run before
        // the session and the next screen are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(new SessionManager(app()).isLoggedIn(true));
        assertFalse(nextStarted().getComponent().getClassName().contains("Driver"));
    }
}
