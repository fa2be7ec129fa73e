/*
 * Opens the order confirmation with an order number and the pickup and drop-off windows, then
 * checks its add-to-calendar and done actions. A calendar content provider registered under the
 * com.android.calendar authority records inserted events and throws without the matching
 * permission, so the calendar test covers both the permission request and the written events. The
 * windows are built by at(), which the asserts call again to compute the expected millis.
 */
package com.cydeno.washbox.ordering;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.cydeno.washbox.ConfirmOrderActivity;
import com.cydeno.washbox.R;
import com.cydeno.washbox.startUpScreen.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order confirmation (ConfirmOrderActivity): order number, add to calendar, done. */
public class ConfirmOrderTest extends OrderingTestBase {

    /** The device calendar: like Android's, reading needs READ_CALENDAR and writing WRITE_CALENDAR. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Static so the test can read what the provider instance stored; onCreate clears it, so
         * each registration starts empty.
         */
        static final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            events.clear();
            return true;
        }

        private void need(String permission) {
            if (getContext().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: requires " + permission);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            need(Manifest.permission.READ_CALENDAR);
            // An empty cursor with the requested columns, returned only once READ_CALENDAR passes.
            return new MatrixCursor(projection);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            need(Manifest.permission.WRITE_CALENDAR);
            // Only inserts into /events are kept; the returned uri ends in the new count, e.g.
            // /events/1 for the first.
            if (uri.getPath().equals("/events")) events.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(events.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static Calendar at(int days, int hour) {
        // Today shifted by days, at the given hour on the hour: at(1, 9) is tomorrow at
        // 09:00:00.000, so calls with the same arguments on the same day give equal millis.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The confirmation as the checkout opens it: order number and each slot's start and end. */
    private ConfirmOrderActivity open() {
        // Calendar is Serializable, so each window bound travels as an extra.
        Intent intent = new Intent(app(), ConfirmOrderActivity.class).putExtra("orderId", "105")
                .putExtra("PickUpdateFrom", at(1, 9)).putExtra("PickUpdate", at(1, 11))
                .putExtra("DropOffDateFrom", at(3, 14)).putExtra("DropOffDate", at(3, 16));
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, intent);
        assertEquals("Order Number 105", text(confirm, R.id.confirm_order_orderNumber_Edt));
        return confirm;
    }

    @Test
    public void addToCalendarAsksThePermissionAndWritesPickupAndDropOff() {
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        ConfirmOrderActivity confirm = open();
        click(confirm, R.id.confirm_order_addToCalender_Img);
        // the user allows what the screen asked for, and only that
        String[] asked = shadowOf(confirm).getLastRequestedPermission().requestedPermissions;
        // Grants exactly what the screen requested, then reports it back; a new int array is all
        // zeros, and zero equals PERMISSION_GRANTED.
        shadowOf(app()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        confirm.onRequestPermissionsResult(223, asked, granted);

        assertEquals("Your order has been saved to calendar", ShadowToast.getTextOfLatestToast());
        // One event per window: the first starts at the pickup start at(1, 9), the second ends at
        // the drop-off end at(3, 16).
        assertEquals(2, CalendarProvider.events.size());
        assertEquals("WashBox Pick Up", CalendarProvider.events.get(0).getAsString("title"));
        assertEquals(at(1, 9).getTimeInMillis(), (long) CalendarProvider.events.get(0).getAsLong("dtstart"));
        assertEquals(at(3, 16).getTimeInMillis(), (long) CalendarProvider.events.get(1).getAsLong("dtend"));
        assertStarted(MainActivity.class, nextStarted());
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_CALENDAR));
    }

    @Test
    public void doneGoesBackHome() {
        ConfirmOrderActivity confirm = open();
        click(confirm, R.id.confirm_order_done_Img);
        Intent home = nextStarted();
        assertStarted(MainActivity.class, home);
        // Done opens Home with FLAG_ACTIVITY_CLEAR_TASK set on the intent.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
