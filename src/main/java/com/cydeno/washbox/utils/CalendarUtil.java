/*
 * Reads events from the Android calendar provider into three static lists kept parallel by index
 * (title, formatted start, description), and inserts an event with three alert reminders.
 * addEventCalendar refreshes those lists before inserting, then adds the reminders through
 * setReminder. The instance getters return the same static lists that readCalendarEvent fills, so
 * every instance sees one shared set.
 */
package com.cydeno.washbox.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarUtil {

    public static ArrayList<String> nameOfEvent = new ArrayList<>();
    public static ArrayList<String> startDates = new ArrayList<>();
    public static ArrayList<String> descriptions = new ArrayList<>();

    public static void readCalendarEvent(Context context) {
        // API level 8 and above use the com.android.calendar authority; older builds use the
        // calendar authority.
        Uri EVENTS_URI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? Uri.parse("content://com.android.calendar/events"): Uri.parse("content://calendar/events");


        Cursor cursor = context.getContentResolver().
                query(EVENTS_URI, new String[]{"calendar_id", "title", "description", "dtstart", "dtend", "eventLocation"}, null, null, null);
        // Rows are read from the first onward, cursor.getCount() times. With zero events the loop
        // never runs and the lists stay empty after the clears below.
        cursor.moveToFirst();
        // fetching event titles
        String CNames[] = new String[cursor.getCount()];

        // The three lists are cleared together so index i refers to the same event in each.
        nameOfEvent.clear();
        startDates.clear();
        descriptions.clear();
        for (int i = 0; i < CNames.length; i++) {
            nameOfEvent.add(cursor.getString(1));
            // dtstart is read as epoch milliseconds. A null or non-numeric value makes
            // Long.parseLong throw, which stops the read with the lists partly filled.
            startDates.add(getDate(Long.parseLong(cursor.getString(3))));
            descriptions.add(cursor.getString(2));
            CNames[i] = cursor.getString(1);
            cursor.moveToNext();

        }
    }


    public static String getDate(long milliSeconds) {
        // 12-hour clock with an AM/PM marker, in the device default time zone and locale; for
        // example 0 with a UTC zone and English locale gives "01/01/1970 12:00:00 AM".
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    public ArrayList<String> getNameOfEvent() {
        return nameOfEvent;
    }

    public ArrayList<String> getStartDates() {
        return startDates;
    }

    public ArrayList<String> getDescriptions() {
        return descriptions;
    }

    @SuppressLint("NewApi")
    public boolean addEventCalendar(Context context, Date deliveryDate, String name, String note, Date collectionDate) {
        try {

            // Refreshes the static event lists first; if reading throws, the catch returns false
            // and nothing is inserted.
            CalendarUtil.readCalendarEvent(context);


            // save start Date
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(deliveryDate);
            // Changing the zone after setTime leaves the instant unchanged, so startDate equals
            // deliveryDate.getTime(); endDate likewise equals collectionDate.getTime().
            cal1.setTimeZone(TimeZone.getTimeZone("UTC"));
            long startDate = cal1.getTimeInMillis();

            // save end Date
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(collectionDate);
            cal2.setTimeZone(TimeZone.getTimeZone("UTC"));
            long endDate = cal2.getTimeInMillis();

            ContentValues values = new ContentValues();
            values.put("calendar_id", 1);
            values.put("title", name);
            values.put("description", note);
            values.put("dtstart", startDate);
            values.put("dtend", endDate);
            // allDay 0 makes this a timed event, and hasAlarm 1 marks it as having the reminders
            // added below. The event time zone is the device default, not UTC.
            values.put("allDay", 0);

            values.put("hasAlarm", 1);
            values.put("eventTimezone", TimeZone.getDefault().getID());
            Uri EVENTS_URI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? Uri.parse("content://com.android.calendar/events"): Uri.parse("content://calendar/events");

            ContentResolver cr = context.getContentResolver();

            // The returned row Uri ends with the new event id. A null Uri from a rejected insert
            // makes the parse below throw, and the method returns false.
            Uri uri = cr.insert(EVENTS_URI, values);

            // get the event ID that is the last element in the Uri
            long eventID = Long.parseLong(uri.getLastPathSegment());

            // Reminders fire 5 minutes, 1 hour and 1 day (24 * 60 = 1440 minutes) before the
            // start. Their failures are caught inside setReminder, so the method can return true
            // with some reminders missing.
            setReminder(cr, eventID, 5);
            setReminder(cr, eventID, 60);
            setReminder(cr, eventID, 24 * 60);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Inserts one alert-type reminder for the event, then reads the event's reminders back and
     * prints the minutes of the first row returned, which need not be the one just added. Any
     * exception is printed and swallowed.
     */
    public void setReminder(ContentResolver cr, long eventID, int timeBefore) {
        try {

            ContentValues values = new ContentValues();

            values.put(CalendarContract.Reminders.MINUTES, timeBefore);
            values.put(CalendarContract.Reminders.EVENT_ID, eventID);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            cr.insert(CalendarContract.Reminders.CONTENT_URI, values);

            // reads back the reminders of the event
            Cursor c = CalendarContract.Reminders.query(cr, eventID, new String[]{CalendarContract.Reminders.MINUTES,});


            if (c.moveToFirst()) {
                System.out.println("calendar" + c.getInt(c.getColumnIndex(CalendarContract.Reminders.MINUTES)));
            }
            c.close();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
