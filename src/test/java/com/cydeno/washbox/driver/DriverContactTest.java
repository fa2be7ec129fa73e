/*
 * Drives the two contact actions of the order dialog on the driver list. Calling the customer
 * first needs the CALL_PHONE permission, and navigating needs an app that can resolve the
 * navigation intent. Each action goes through the base class's long-press helper. The last test
 * hands a bare order straight to the long-click handler to reach the toasts for missing data.
 */
package com.cydeno.washbox.driver;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.cydeno.washbox.Model.DriverOrderObject;
import com.cydeno.washbox.R;
import com.cydeno.washbox.driver_ui.DriverMainActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Call the customer; navigate to the customer. */
public class DriverContactTest extends DriverTestBase {

    @Test
    public void callAsksForThePermissionThenCallsTheCustomer() {
        DriverMainActivity list = driverList();
        action(list, "101", R.id.dialogDriver_CallCustomer_textView);
        // Without the permission the tap only requests CALL_PHONE, and Robolectric records that
        // request as a started activity with the REQUEST_PERMISSIONS action.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(list).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());

        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the same tap starts an ACTION_CALL intent that carries
        // the customer's number as a tel URI.
        action(list, "101", R.id.dialogDriver_CallCustomer_textView);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:00962791111111", call.getDataString());
    }

    @Test
    public void navigateOpensGoogleMapsAtThePickupOrDeliveryPlace() {
        DriverMainActivity list = driverList();
        action(list, "102", R.id.dialogDriver_openInGoogleMap_textView);
        // Nothing handles the navigation intent yet, so the screen shows the not-found toast
        // instead of starting an activity.
        assertEquals(app().getString(R.string.Gmap_not_found), toast());

        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        IntentFilter navigation = new IntentFilter(Intent.ACTION_VIEW);
        navigation.addCategory(Intent.CATEGORY_DEFAULT);
        navigation.addDataScheme("google.navigation");
        // Registers a maps activity with a VIEW filter for the google.navigation scheme, so the
        // second tap resolves to that package.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(maps, navigation);
        action(list, "102", R.id.dialogDriver_openInGoogleMap_textView);
        Intent pickup = nextStarted();
        assertEquals("google.navigation:q=31.9560,35.8610", pickup.getDataString());
        assertEquals("com.google.android.apps.maps", pickup.getPackage());
        // Order 103 is delivered today rather than picked up, so its navigation target differs
        // from order 102's pickup coordinates.
        action(list, "103", R.id.dialogDriver_openInGoogleMap_textView);
        assertEquals("google.navigation:q=31.9515,35.9239", nextStarted().getDataString());
    }

    @Test
    public void anOrderWithoutPhoneOrLocationGetsItsToasts() {
        DriverMainActivity list = driverList();
        DriverOrderObject order = new Gson().fromJson("{\"order_id\":\"9\",\"order_status\":\"InProgress\"}", DriverOrderObject.class);
        // The order has only an id and a status, and it goes in with a null view and position 0,
        // so the dialog opens without a listed card.
        list.onOrderLongClicked(null, 0, order);
        clickIn(ShadowDialog.getLatestDialog(), R.id.dialogDriver_CallCustomer_textView);
        assertEquals(app().getString(R.string.num_dos_exist), toast());
        list.onOrderLongClicked(null, 0, order);
        clickIn(ShadowDialog.getLatestDialog(), R.id.dialogDriver_openInGoogleMap_textView);
        assertEquals(app().getString(R.string.loc_not_available), toast());
    }
}
