/*
 * Follows the validation-location action from the order dialog into the map screen in edit mode. A
 * new building number is saved there and checked on the server. The map's result is then handed
 * back to the order list to confirm that the list reloads.
 */
package com.cydeno.washbox.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.cydeno.washbox.MapActivity;
import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.Model.TimeSlotObject;
import com.cydeno.washbox.R;
import com.cydeno.washbox.driver_ui.DriverAdapter;
import com.cydeno.washbox.driver_ui.DriverMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** "Validation location": the customer's address on the map in edit mode, saved through edit_location.php. */
public class DriverLocationTest extends DriverTestBase {

    @Test
    public void validationLocationEditsTheCustomersAddressAndReloads() {
        DriverMainActivity list = driverList();
        action(list, "101", R.id.driver_validationLocation_textView);
        Intent edit = nextStarted();
        assertEquals(MapActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("from"));
        assertEquals("1", ((AddressModel) edit.getSerializableExtra("addressObj")).getId());

        MapActivity map = start(MapActivity.class, edit);
        // Waiting for the done label keeps the tap from landing before the map screen is ready.
        waitFor(() -> map.getString(R.string.done).equals(text(map.getWindow().getDecorView(), R.id.mapActivity_done_Button)));
        map.findViewById(R.id.mapActivity_done_Button).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        ((EditText) details.findViewById(R.id.dialogMap_name_building)).setText("14");
        clickIn(details, R.id.dialogMap_confirm_Button);
        // Confirming the details opens a second dialog with its own confirm button, which must
        // also be tapped before the map finishes.
        clickIn(ShadowDialog.getLatestDialog(), R.id.dialogMap_confirm_Button);
        waitFor(map::isFinishing);
        assertEquals("14", serverOrder("101").getAsJsonObject("deliveryLocation").get("building_num").getAsString());

        DriverAdapter slots = (DriverAdapter) list(list).getAdapter();
        // The first slot object is kept so that the wait below can tell a reloaded list by
        // reference, not by content.
        TimeSlotObject before = slots.getItems().get(0);
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        waitFor(() -> slots.getItems().size() > 0 && slots.getItems().get(0) != before);
        // Editing the address leaves the order's status at NewOrder.
        assertEquals("NewOrder", text(card(list, "101"), R.id.order_status_type));
    }
}
