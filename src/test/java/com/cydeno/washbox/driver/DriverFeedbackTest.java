/*
 * Tests the screen where a driver rates a customer and edits the customer's saved address. Each
 * screen is started with GPS on and fine location granted, and the helpers return only after the
 * customer's first name has loaded. The main test arrives through the pickup flow, changes the
 * title, floor and street, and submits. It then opens a fresh screen to read the saved values
 * back. The second test covers the validation toast.
 */
package com.cydeno.washbox.driver;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.cydeno.washbox.AccountModule.DriverFeedBackActivity;
import com.cydeno.washbox.R;
import com.cydeno.washbox.driver_ui.DriverConfirmOrderActivity;
import com.cydeno.washbox.driver_ui.DriverMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's feedback on a customer, opened by the pickup: details, rating, address title and floor, location update, submit. */
public class DriverFeedbackTest extends DriverTestBase {

    /** The feedback screen for order 101 of the seed customer Sara (user 1), with location on and allowed. */
    private DriverFeedBackActivity feedback() {
        return feedback(new Intent(app(), DriverFeedBackActivity.class).putExtra("order_id", "101").putExtra("user_id", "1"));
    }

    private DriverFeedBackActivity feedback(Intent intent) {
        LocationManager locations = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        // The screen reads a location, so GPS is switched on and the permission granted before the
        // activity is created, not after.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DriverFeedBackActivity screen = start(DriverFeedBackActivity.class, intent);
        // Customer details arrive asynchronously; waiting on the first name keeps callers from
        // reading empty fields.
        waitFor(() -> !text(screen.getWindow().getDecorView(), R.id.driverFeedBackActivity_FirstName_TextView).isEmpty());
        return screen;
    }

    /** The driver's way in: order 101 set on the way, then ACTIONS, Confirm order items, picked up. */
    private DriverFeedBackActivity feedbackAfterPickup() {
        DriverMainActivity list = driverList();
        action(list, "101", R.id.dialogDriver_onMyWay_textView);
        // The confirm screen refuses an order still at NewOrder, so the server status must reach
        // PickupOnTheWay before the next action.
        waitFor(() -> "PickupOnTheWay".equals(status("101")));
        action(list, "101", R.id.driver_confirmOrderItem_textView);
        DriverConfirmOrderActivity confirm = start(DriverConfirmOrderActivity.class, nextStarted());
        confirm.findViewById(R.id.confirm_Order_button).performClick();
        Intent next = nextStarted();
        assertEquals(DriverFeedBackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("order_id"));
        assertEquals("1", next.getStringExtra("user_id"));
        // After the pickup is confirmed, the confirm screen finishes itself, and the feedback
        // intent carries the order and user ids.
        assertTrue(confirm.isFinishing());
        return feedback(next);
    }

    private String shown(DriverFeedBackActivity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void pickupOpensFeedbackThatLoadsTheCustomerAndSubmitsRatingAddressAndLocation() {
        DriverFeedBackActivity screen = feedbackAfterPickup();
        assertEquals("Sara", shown(screen, R.id.driverFeedBackActivity_FirstName_TextView));
        assertEquals("Haddad", shown(screen, R.id.driverFeedBackActivity_LastName_TextView));
        assertEquals("Rainbow Street", shown(screen, R.id.driverFeedBackActivity_Street_TextView));
        assertEquals("12", shown(screen, R.id.driverFeedBackActivity_BuldingDetails_EditText));

        Spinner title = screen.findViewById(R.id.driverFeedBackActivity_AdressTitle_Spinner);
        title.setSelection(1);
        // settle lets the spinner's selection callback run; picking the second title swaps in the
        // street saved under that title.
        settle();
        assertEquals("Work", title.getSelectedItem().toString());
        assertEquals("Abdoun Circle", shown(screen, R.id.driverFeedBackActivity_Street_TextView));
        ((Spinner) screen.findViewById(R.id.driverFeedBackActivity_FloorNumber_Spinner)).setSelection(6);
        // The floor at position 6 is expected to come back as "7" on the reopened screen.
        settle();

        screen.findViewById(R.id.driverFeedBackActivity_UpdateLocation_Button).performClick();
        clickIn(ShadowDialog.getLatestDialog(), R.id.updateUserLocationDialog_Done_Button);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.9522);
        here.setLongitude(35.9272);
        LocationManager locations = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        // A simulated fix on the GPS provider reaches the screen's location listener. The street
        // field then changes to the place found for these coordinates, and the location dialog is
        // closed.
        shadowOf(locations).simulateLocation(here);
        waitFor(() -> shown(screen, R.id.driverFeedBackActivity_Street_TextView).equals("Al Kulliyah Al Islamiyah Street"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((RatingBar) screen.findViewById(R.id.driverFeedBackActivity_Rate_rateBar)).setRating(4);
        // With the rating set to 4 and an apartment typed, the submit goes through, and the test
        // waits for the screen to finish.
        type(screen, R.id.driverFeedBackActivity_ApartmentDetails_EditText, "9");
        click(screen, R.id.driverFeedBackActivity_Submit_Button);
        waitFor(screen::isFinishing);

        // A new screen for the same order and user loads everything from the server again, so
        // these checks show what the submit saved.
        DriverFeedBackActivity again = feedback();
        assertEquals(4f, ((RatingBar) again.findViewById(R.id.driverFeedBackActivity_Rate_rateBar)).getRating(), 0);
        assertEquals("Work", ((Spinner) again.findViewById(R.id.driverFeedBackActivity_AdressTitle_Spinner)).getSelectedItem().toString());
        assertEquals("7", ((Spinner) again.findViewById(R.id.driverFeedBackActivity_FloorNumber_Spinner)).getSelectedItem().toString());
        assertEquals("Al Kulliyah Al Islamiyah Street", shown(again, R.id.driverFeedBackActivity_Street_TextView));
        assertEquals("9", shown(again, R.id.driverFeedBackActivity_ApartmentDetails_EditText));
    }

    @Test
    public void missingFieldsGetFillAllDetails() {
        signInDriver();
        DriverFeedBackActivity screen = feedback();
        // Clearing the first name leaves a required field empty, so the submit shows the toast and
        // the screen stays open.
        type(screen, R.id.driverFeedBackActivity_FirstName_TextView, "");
        ((RatingBar) screen.findViewById(R.id.driverFeedBackActivity_Rate_rateBar)).setRating(3);
        click(screen, R.id.driverFeedBackActivity_Submit_Button);

        assertEquals(app().getString(R.string.fill_all_details), toast());
        assertFalse(screen.isFinishing());

        // Omar (user 2) has no saved address: the screen loads, takes a floor and still asks for the details
        DriverFeedBackActivity none = feedback(new Intent(app(), DriverFeedBackActivity.class).putExtra("user_id", "2"));
        // This intent carries no order id, and the screen still loads the customer's name.
        assertEquals("Omar", shown(none, R.id.driverFeedBackActivity_FirstName_TextView));
        ((Spinner) none.findViewById(R.id.driverFeedBackActivity_FloorNumber_Spinner)).setSelection(3);
        settle();
        ((RatingBar) none.findViewById(R.id.driverFeedBackActivity_Rate_rateBar)).setRating(3);
        click(none, R.id.driverFeedBackActivity_Submit_Button);
        assertEquals(app().getString(R.string.fill_all_details), toast());
    }
}
