/*
 * Drives the saved-address screen of the main activity against the server stub, with
 * ServerGeocoder shadowing geocoding for the map's place search. The stored data, as the
 * assertions show, starts as two addresses: Home (id 1, Jabal Amman) and Work (id 2, Abdoun).
 * openAddresses must run first, since it sets main and list for every other helper. openMap
 * captures the for-result intent in mapIntent and starts MapActivity from it. backFromMap returns
 * the map's result to main through that same intent. onServer re-reads the stored addresses
 * through ServerManager, so each change is checked on the server as well as in the list. The
 * location tests use an ActivityController instead, so they can step the map's lifecycle and feed
 * it location fixes.
 */
package com.cydeno.washbox.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydeno.washbox.MapActivity;
import com.cydeno.washbox.Model.AddressModel;
import com.cydeno.washbox.R;
import com.cydeno.washbox.managers.ServerManager;
import com.cydeno.washbox.server_requests.ResponseListener;
import com.cydeno.washbox.server_requests.ServerResponse;
import com.cydeno.washbox.startUpScreen.MainActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saved addresses listed, added and edited on the map (search, served-area check, dialogs), deleted. */
@Config(shadows = ServerGeocoder.class)
public class AddressesTest extends MainScreenTestBase {

    /**
     * The address-name view is both the text that identifies a row and the view waited for.
     */
    private static final int NAME = R.id.address_location_name_TextView;
    /**
     * Set by openAddresses and read by every helper and test below.
     */
    private MainActivity main;
    private View list;

    private void openAddresses() {
        main = openMain();
        list = openItem(main, R.id.nav_Address).getView();
        // Waiting for the Work row ensures the list has loaded from the server before any tap.
        waitRow(list, NAME, "Work", NAME);
    }

    /** The addresses the server holds for the customer (get_location.php), as "id name area". */
    private List<String> onServer() {
        List<String> rows = new ArrayList<>();
        // A one-element array gives the anonymous listener a flag it can set while the variable
        // stays effectively final.
        final boolean[] done = new boolean[1];
        ServerManager.getInstance(main).getLocationRequest(new ResponseListener() {
            @Override
            public void onSuccessResponse(ServerResponse response) {
                // Each address becomes "id name area", for example "2 Work Abdoun", in the order
                // the server returns them.
                for (AddressModel a : (ArrayList<AddressModel>) response.getData()) rows.add(a.getId() + " " + a.getName() + " " + a.getAreaName());
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return rows;
    }

    private MapActivity openMap(View clicked) {
        tap(clicked);
        // This is the intent main started for a result; it is kept in mapIntent so backFromMap can
        // report the result under the same request.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        MapActivity map = start(MapActivity.class, open.intent);
        mapIntent = open;
        return map;
    }

    private ShadowActivity.IntentForResult mapIntent;

    /** Searches the map for a place and picks the first result, as the user does. */
    private void pickPlace(MapActivity map, String typed) {
        // The search field is tapped before its text is set, as a user would, and the typed text
        // drives the result list below.
        tap(map.findViewById(R.id.mapActivity_search_autoCompleteTextView));
        ((TextView) map.findViewById(R.id.mapActivity_search_autoCompleteTextView)).setText(typed);
        RecyclerView results = map.findViewById(R.id.mapActivity_RecyclerView);
        waitFor(() -> results.getChildCount() > 0);
        tap(results.getChildAt(0));
        // The done button shows only once a place is chosen, and settle() lets the served-area
        // check update its label.
        waitFor(() -> map.findViewById(R.id.mapActivity_done_Button).getVisibility() == View.VISIBLE);
        settle();
    }

    /**
     * Writes into whichever dialog is showing at the moment of the call.
     */
    private void fill(int id, String value) {
        ((EditText) dialog().findViewById(id)).setText(value);
    }

    /** Returns the map's result to the address screen, which comes back to the front. */
    private void backFromMap(MapActivity map) {
        // The map finishes itself after the last dialog is confirmed, and only then does it hold a
        // result.
        waitFor(map::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // receiveResult delivers the map's code and data to main as if the map had returned to it.
        shadowOf(main).receiveResult(mapIntent.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // Idling the main looper runs work queued by the result, such as refreshing the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addAPlaceInAServedAreaWithItsDetailsAndName() {
        openAddresses();
        MapActivity map = openMap(list.findViewById(R.id.addressFragment_add_Button));
        // The "from" extra tells the map which flow it serves: "add" here, "edit" when a row is
        // tapped.
        assertEquals("add", map.getIntent().getStringExtra("from"));
        // "Abd" resolves to a place in a served area; the later check shows it formatted as Abdoun
        // Circle in Amman.
        pickPlace(map, "Abd");
        TextView done = map.findViewById(R.id.mapActivity_done_Button);
        assertEquals(map.getString(R.string.done), text(done));

        tap(done);
        // The first dialog asks for building, apartment and floor, and confirming with no building
        // is refused.
        fill(R.id.dialogMap_name_building, "");
        fill(R.id.dialogMap_name_apartment, "7");
        fill(R.id.dialogMap_name_floor, "3");
        tap(dialog().findViewById(R.id.dialogMap_confirm_Button)); // building missing: refused, dialog stays
        assertTrue(dialog().isShowing());
        // The refused field gets an empty error text, which String.valueOf turns into "" rather
        // than "null".
        assertEquals("", String.valueOf(((EditText) dialog().findViewById(R.id.dialogMap_name_building)).getError()));
        fill(R.id.dialogMap_name_building, "40");
        tap(dialog().findViewById(R.id.dialogMap_confirm_Button));

        // The second dialog shows the formatted address above the name field.
        assertEquals("Abdoun Circle, Abdoun, Amman, Jordan", text(dialog().findViewById(R.id.dialogMap_addressFormat_TextView)));
        // Whitespace alone counts as a blank name and is refused with the input_addressName error.
        fill(R.id.dialogMap_name_editText, "  ");
        tap(dialog().findViewById(R.id.dialogMap_confirm_Button)); // blank name refused
        assertEquals(map.getString(R.string.input_addressName), String.valueOf(((EditText) dialog().findViewById(R.id.dialogMap_name_editText)).getError()));
        fill(R.id.dialogMap_name_editText, "Gym");
        tap(dialog().findViewById(R.id.dialogMap_confirm_Button));

        backFromMap(map);
        waitRow(list, NAME, "Gym", NAME);
        // Three rows: the two stored addresses plus the new one.
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.addressFragment_recyclerView)).getAdapter().getItemCount());
        List<String> stored = onServer();
        assertEquals(3, stored.size());
        // The new address is third on the server, named Gym in the Abdoun area.
        assertTrue(stored.toString(), stored.get(2).endsWith(" Gym Abdoun"));
    }

    @Test
    public void aPlaceOutsideTheServedAreasInvitesUs() {
        openAddresses();
        MapActivity map = openMap(list.findViewById(R.id.addressFragment_add_Button));
        // "Mec" resolves outside every served area, so the button turns to invite_us instead of
        // done.
        pickPlace(map, "Mec");
        TextView button = map.findViewById(R.id.mapActivity_done_Button);
        assertEquals(map.getString(R.string.invite_us), text(button));
        tap(button);
        // The dialog's message view may appear after the dialog itself, so both are waited for.
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(android.R.id.message) != null);
        String message = dialogMessage();
        assertTrue(message, message.length() > 0);
        pressOk();
        backFromMap(map);
        // Inviting stores nothing: the server still holds only the two original addresses.
        assertEquals(2, onServer().size());
    }

    /** The add map opened from the address list, with the device's location services as given. */
    private ActivityController<MapActivity> addMap(LocationManager locations, boolean locationOn) {
        // Both providers are switched together so that "location on" or "off" holds for GPS and
        // network alike.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, locationOn);
        openAddresses();
        tap(list.findViewById(R.id.addressFragment_add_Button));
        // buildActivity(...).setup() keeps the controller, which the tests need to pause, resume
        // and destroy the map.
        ActivityController<MapActivity> screen = Robolectric.buildActivity(MapActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup();
        settle();
        return screen;
    }

    private void fix(LocationManager locations, double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // simulateLocation delivers the fix to every listener registered on the shadow
        // LocationManager.
        shadowOf(locations).simulateLocation(here);
        settle();
    }

    @Test
    public void addMapWaitsForLocationCentresOnTheFirstFixKeepsAPannedSpotAndStopsFixesWhenClosed() {
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Permissions are granted up front, so the first dialog can only be the request to turn
        // location on.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MapActivity> screen = addMap(locations, false);
        assertEquals(screen.get().getString(R.string.msg_gps), dialogMessage()); // location off: asked to turn it on

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true); // turned on in the settings
        // Pausing and resuming stands in for coming back from the settings screen with GPS now on.
        screen.pause().resume();
        settle();
        GoogleMap[] google = new GoogleMap[1];
        ((SupportMapFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(map -> google[0] = map);
        fix(locations, 31.9522, 35.9272);
        // With no earlier fix, the first one (31.9522, 35.9272) becomes the camera target.
        assertEquals(31.9522, google[0].getCameraPosition().target.latitude, 1e-6);

        // Moving the camera by hand stands in for a user pan; the later fix at 31.9530 must leave
        // the target at 31.9440.
        google[0].moveCamera(CameraUpdateFactory.newLatLng(new LatLng(31.9440, 35.8870))); // the user pans to a spot
        settle();
        fix(locations, 31.9530, 35.9280);
        assertEquals(31.9440, google[0].getCameraPosition().target.latitude, 1e-6);

        screen.pause().stop().destroy();
        // After destroy no location listener may remain registered.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void anInterruptedPermissionRequestGrantsNothing() {
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        MapActivity map = addMap(locations, false).get();
        int shown = ShadowDialog.getShownDialogs().size();
        // 223 is the request code the test passes as the map's permission request; empty arrays
        // model an interrupted request, which must show no new dialog.
        map.onRequestPermissionsResult(223, new String[0], new int[0]);
        settle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // A grant while location is off must add exactly one dialog, the msg_gps request.
        map.onRequestPermissionsResult(223, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size()); // granted: asked to turn location on
        assertEquals(map.getString(R.string.msg_gps), dialogMessage());
    }

    @Test
    public void editMovesTheMapToTheAddressAndSavesItUnderItsId() {
        openAddresses();
        // Tapping a stored row opens the map in edit mode with that address.
        MapActivity map = openMap(withText(list, NAME, "Home"));
        assertEquals("edit", map.getIntent().getStringExtra("from"));
        settle();
        TextView done = map.findViewById(R.id.mapActivity_done_Button);
        assertEquals(map.getString(R.string.done), text(done));
        tap(done);
        // The details dialog is prefilled from the stored address: building 12, apartment 3, floor
        // 2.
        assertEquals("12", text(dialog().findViewById(R.id.dialogMap_name_building)));
        assertEquals("3", text(dialog().findViewById(R.id.dialogMap_name_apartment)));
        assertEquals("2", text(dialog().findViewById(R.id.dialogMap_name_floor)));
        tap(dialog().findViewById(R.id.dialogMap_confirm_Button));
        assertEquals("Home", text(dialog().findViewById(R.id.dialogMap_name_editText)));
        fill(R.id.dialogMap_name_editText, "Home flat");
        tap(dialog().findViewById(R.id.dialogMap_confirm_Button));
        backFromMap(map);
        waitRow(list, NAME, "Home flat", NAME);
        // The edit is saved under id 1, keeping its place and leaving Work unchanged.
        assertEquals(List.of("1 Home flat Jabal Amman", "2 Work Abdoun"), onServer());
    }

    @Test
    public void longPressDeletesAfterConfirmationWithoutOpeningTheMap() {
        openAddresses();
        View work = withText(list, NAME, "Work");
        long down = SystemClock.uptimeMillis();
        // A long press is built by hand: a DOWN event, the looper advanced 100 ms past the
        // long-press timeout, then an UP event.
        work.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        work.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // A long press must not start the map, unlike a plain tap.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(main.getString(R.string.delete_address), dialogMessage());

        // Declining keeps both addresses on the server.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, onServer().size());

        // performLongClick reaches the same confirmation dialog without the touch sequence.
        withText(list, NAME, "Work").performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> withText(list, NAME, "Work") == null);
        // After deleting, a second dialog with a different message replaces the confirmation.
        waitFor(() -> dialog().isShowing() && !dialogMessage().equals(main.getString(R.string.delete_address)));
        assertEquals(List.of("1 Home Jabal Amman"), onServer());
    }
}
