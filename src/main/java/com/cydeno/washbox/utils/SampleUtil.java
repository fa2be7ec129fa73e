/*
 * Static helpers for an Android app that convert and format times and dates, check user input,
 * persist JSON cache files, read the device identity, show keyboard, toast, snackbar and dialog
 * feedback, extract zip archives and switch the app locale. The methods keep no state between
 * calls, except that getUniqueDeviceId stores its result in shared preferences, and writeCacheFile
 * and loadCacheFile must derive the same file name from a key. Several helpers cast the given
 * Context to Activity, or to BaseFragmentActivity, so they fail with ClassCastException when
 * handed an application context.
 */
package com.cydeno.washbox.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cydeno.washbox.R;
import com.cydeno.washbox.base.BaseFragmentActivity;
import com.cydeno.washbox.base.onDialogClickListener;
import com.cydeno.washbox.startUpScreen.SplashActivity;
import com.facebook.FacebookSdk;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SampleUtil {
    private static boolean isRequestDone = false;
    private static Handler mHandler;
    public static final int SNACK_BAR_DURATION = 5000;

    /**
     * Treats any reported active network as available; the connection state of that network is not
     * examined.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null;
    }

    /**
     * Opens a blocking network stream through URL.getContent, so it must run off the main thread.
     * Any failure, such as a bad URL, no connection or undecodable data, is printed and turned
     * into null.
     */
    public static Drawable LoadImageFromWebOperations(String url) {
        try {
            InputStream is = (InputStream) new URL(url).getContent();
            Drawable d = Drawable.createFromStream(is, "Sample");
            return d;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Whitespace is stripped first, so " 9 : 05 " becomes "9:05", which parses as 09:05 and
     * returns "09:05 am". An empty string returns "", a null string throws NullPointerException,
     * and text that fails to parse comes back with its whitespace removed.
     */
    public static String convertHourToAm(String time) {
        Date date = null;
        try {
            if(time.isEmpty())
                return "";

            time = time.replaceAll("\\s+","");
            time = time.trim();

            DateFormat sdfSource = new SimpleDateFormat("hh:mm", Locale.US);
            // parse the string into Date object
            date = sdfSource.parse(time);
            DateFormat sdfDestination = new SimpleDateFormat("hh:mm a",  Locale.US);
            // format the date into another format
            time = sdfDestination.format(date);

            time = time.replace("AM","am").replace("PM","pm");
        } catch (ParseException e) {
            e.printStackTrace();

        }

        return time;
    }

    /**
     * Parses a bare 24-hour value, so "14" gives "02:00 pm" and "0" gives "12:00 am". On a parse
     * failure the input is returned unchanged.
     */
    public static String convertHourHHToAm(String time) {
        Date date = null;
        try {
            DateFormat sdfSource = new SimpleDateFormat("HH", Locale.US);
            // parse the string into Date object
            date = sdfSource.parse(time);
            DateFormat sdfDestination = new SimpleDateFormat("hh:mm a",  Locale.US);
            // format the date into another format
            time = sdfDestination.format(date);
            time = time.replace("AM","am").replace("PM","pm");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * The reverse of convertHourHHToAm: "02:30 PM" parses to 14:30 and returns 14. If parsing
     * fails, the original text goes on to Integer.parseInt, which throws NumberFormatException
     * unless the text is plain digits.
     */
    public static int convertHourAmToHH(String time) {
        Date date = null;
        try {
            DateFormat sdfSource = new SimpleDateFormat("hh:mm a", Locale.US);
            // parse the string into Date object
            date = sdfSource.parse(time);
            DateFormat sdfDestination = new SimpleDateFormat("HH", Locale.US);
            // format the date into another format
            time = sdfDestination.format(date);
            time = time.replace("AM","am").replace("PM","pm");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Integer.parseInt(time);
    }


    /**
     * The Calendar keeps today's date, so only the two time fields matter. For example (0, 5)
     * gives HOUR 0, which is shown as 12, so the result is "12:05 AM", and (13, 7) gives "1:07
     * PM". The hour is not zero-padded and the marker is uppercase, unlike the string overload.
     */
    public static String convertHourToAm(int hour, int minuts) {
        Calendar datetime = Calendar.getInstance();
        datetime.set(Calendar.HOUR_OF_DAY, hour);
        datetime.set(Calendar.MINUTE, minuts);
        int myHour = datetime.get(Calendar.HOUR);
        int HOURS_OF_DAY = datetime.get(Calendar.HOUR_OF_DAY);
        int MINUTES = datetime.get(Calendar.MINUTE);
        int AMPM = datetime.get(Calendar.AM_PM);

        String time = (myHour == 0 ? 12 : myHour) + ":" + (MINUTES < 10 ? "0" + MINUTES : MINUTES + "") + " " + (AMPM == Calendar.AM ? "AM" : "PM");

        return time;
    }

    /**
     * Accepts 3 to 30 characters from letters of any script (\p{L}), whitespace and the symbols @
     * _ . ! $ - # +. String.matches requires the whole string to fit, and a null name throws
     * NullPointerException.
     */
    public static boolean isNameValid(String name) {
        String expression = "^[a-zA-Z@_.!\\$\\-#\\p{L}\\s+]{3,30}";
        if (name.matches(expression))
            return true;
        else
            return false;
    }

    public static boolean isPhoneValid(String phone) {
        // "00" or "+" prefix followed by 9 to 14 digits
        String expression = "(([0]{2})|[+]{1})(\\d{9,14})";
        // For example "+966501234567" is a plus followed by 12 digits and passes, while
        // "0012345678" has only 8 digits after "00" and fails.
        if (phone.matches(expression))
            return true;
        else
            return false;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The locale argument is used as a language code. Returns null when the text does not match
     * dateFormat, so callers must check for null.
     */
    public static Date getDateFromString(String date, String dateFormat, String locale) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, new Locale(locale));
        Date uDate = null;
        try {
            uDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return uDate;
    }

    /**
     * Both patterns use the same locale. A parse failure returns "" instead of throwing.
     */
    public static String convertFromDateFormatToOther(String date, String currentFormat, String newFormat, Locale locale) {
        DateFormat inputFormat = new SimpleDateFormat(currentFormat, locale);
        DateFormat outputFormat = new SimpleDateFormat(newFormat, locale);

        Date d = null;
        String str = "";
        try {
            d = inputFormat.parse(date);
            str = outputFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Format a unix timestamp (in seconds) as "MM/dd HH:mm a".
     *
     * @param timeStamp the timestamp in seconds
     * @return the formatted date
     */
    public static String getDate(long timeStamp) {
        // Seconds are multiplied by 1000 because Calendar works in milliseconds.
        java.util.Calendar cal = java.util.Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(timeStamp * 1000);
        String counterTime = android.text.format.DateFormat.format("MM/dd HH:mm a", cal.getTime()).toString();

        return counterTime;
    }

    /**
     * Get Month as string by passing number.
     *
     * @param num zero-based month index
     * @return the padded short month name
     */
    public static String theMonth(int num) {
        // Each name is padded with a space on both sides. An index outside 0..11 throws
        // ArrayIndexOutOfBoundsException.
        String[] month = {"" + " Jan" + " ", "" + " Feb" + " ", "" + " Mar" + " ", "" + " Apr" + " ", "" + " May" + " ", "" + " June" + " ",
                "" + " July" + " ", "" + " Aug" + " ", "" + " Sept" + " ", "" + " Oct" + " ", "" + " Nov" + " ", "" + " Dec" + " "};
        return month[num];
    }

    private static String calendarHourForHumanReadableText(Calendar calendar, String dateStr) {
        String hourStr;
        // Calendar.HOUR is 0 at both midnight and noon, and in that case HOUR_OF_DAY is shown
        // instead. So 00:15 gives "0:15AM" and 12:15 gives "12:15PM". No space is placed before
        // the marker.
        if (calendar.get(Calendar.HOUR) == 0) {
            hourStr = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE));
        } else {
            hourStr = String.valueOf(calendar.get(Calendar.HOUR)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE));
        }
        if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
            return dateStr + ", " + hourStr + "AM";
        } else {
            return dateStr + ", " + hourStr + "PM";
        }
    }

    /**
     * A negative days value moves backwards. Calendar.add rolls over month and year boundaries, so
     * Jan 30 plus 3 days gives Feb 2.
     */
    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    public static String getJoinActivityString(int count, String vendorCharge, String cardNumber) {
        // count is reduced by one before the wording is chosen, so count 3 yields "if 2 more
        // friends joins", count 2 yields the singular wording, and count 1 or less yields the
        // "when you tap GO OUT" wording.
        int countVerified = count - 1;
        // An empty cardNumber selects the prompt to add a card. Otherwise the card number is
        // already inserted by the inner format call.
        String strLabelDescription = String.format("Your friends are already going.\nJoin them!\n\n" +
                ((!"".equals(cardNumber)) ? String.format("Your card ending in %s", cardNumber) : "Please add a credit card. Your card")
                + " will ", cardNumber);
        if (countVerified > 1)
            strLabelDescription += String.format("only be charged $%s if %s more friends joins", vendorCharge, countVerified);
        else if (countVerified == 1)
            strLabelDescription += String.format("only be charged $%s if 1 more friend joins", vendorCharge);
        else
            strLabelDescription += String.format("be charged $%s when you tap GO OUT", vendorCharge);

        return strLabelDescription;
    }

    public static void writeCacheFile(Context mContext, String key, JSONObject value) throws IOException {
        // Encode the file name in base64 to avoid
        // problems with invalid characters
        String filename = Base64.encodeToString(key.getBytes("UTF-8"), Base64.DEFAULT);
        FileOutputStream outputStream;

        // MODE_PRIVATE replaces any earlier file for the same key. The JSON text is written with
        // the platform default charset.
        outputStream = mContext.openFileOutput(filename, Context.MODE_PRIVATE);
        outputStream.write(value.toString().getBytes());
        outputStream.close();
    }

    public static String loadCacheFile(Context mContext, String key) throws IOException {
        // The file name must be encoded exactly as in writeCacheFile, or the read misses. A key
        // that was never written throws FileNotFoundException.
        String filename = Base64.encodeToString(key.getBytes("UTF-8"), Base64.DEFAULT);

        FileInputStream fis = mContext.openFileInput(filename);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fis));
        String stringBuilder = "";
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            // Lines are joined without their line breaks. That is harmless for JSON, which is what
            // writeCacheFile stores.
            stringBuilder += line;
        }
        fis.close();

        return stringBuilder;
    }

    public static boolean deleteCache(Context mContext) {
        try {
            File dir = mContext.getFilesDir();
            // Clears the parent of the files directory, which is the app's data directory, when it
            // exists. Only if it does not exist does it fall back to the files directory itself.
            File parent = new File(dir.getParent());
            if (parent.exists()) {
                deleteDir(parent);
            } else {
                if (dir != null && dir.exists()) {
                    deleteDir(dir);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes only the direct children of dir. File.delete fails silently on a non-empty
     * subdirectory, so nested content stays, and dir itself is kept.
     */
    private static void deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
    }

    public static void sendLog(Context context, String message) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to email apps. The context must be an
        // Activity so the result can come back to onActivityResult with request code 999.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"reports@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample log");
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            ((Activity) context).startActivityForResult(Intent.createChooser(emailIntent, "Sorry, something goes wrong! report using"), 999);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context,
                    "There are no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static String getTimeTillTimeStamp(long timestamp) throws NumberFormatException {
        long millis = System.currentTimeMillis();
        // The target is given in epoch seconds. For example, a target 90,061 seconds ahead gives 1
        // day, 1 hour, 1 minute and 1 second and is shown as "1d 1h 1m". A target that is now or
        // in the past returns "".
        long newTimestamp = TimeUnit.SECONDS.toMillis(timestamp);
        String hms = "";

        long diffInMillis = newTimestamp - millis;

        if (diffInMillis > 0) {

            long seconds = diffInMillis / 1000 % 60;
            long minutes = diffInMillis / (60 * 1000) % 60;
            long hours = diffInMillis / (60 * 60 * 1000) % 24;
            long days = diffInMillis / (24 * 60 * 60 * 1000);

            if (days > 0)
                hms = String.format("%sd %sh %sm", days, hours, minutes);
            else if (hours > 0)
                hms = String.format("%sh %sm", hours, minutes);
            else if (minutes > 0)
                hms = String.format("%sm %ss", minutes, seconds);
            else
                hms = String.format("%ss", seconds);

            System.out.println(days + " days, ");
            System.out.println(hours + " hours, ");
            System.out.println(minutes + " minutes, ");
            System.out.println(seconds + " seconds.");
        }

        return hms;
    }

    public static boolean isTimeStampExpired(long timestamp) throws NumberFormatException {
        // A zero timestamp means no time is set and is never treated as expired.
        if (timestamp == 0)
            return false;

        long lastCompTs = TimeUnit.SECONDS.toMillis(timestamp);
        Date date = new Date(lastCompTs);
        Date currentDate = new Date();

        // A timestamp equal to the current moment already counts as expired.
        if (date.compareTo(currentDate) <= 0)
            return true;
        else
            return false;
    }

    /**
     * Expects epoch seconds as a decimal string; a non-numeric string throws
     * NumberFormatException. Future times report "now". A month bucket is 4 weeks (2,419,200 s),
     * so 60 days ago gives "2 MONTHS"; months run up to a 365-day year, so 340 days gives "12 MONTHS".
     */
    public static String getTimeAgo(String compTimestamp) {
        if (isNullOrEmpty(compTimestamp))
            return "";

        long time = Long.parseLong(compTimestamp);
        long now = System.currentTimeMillis() / 1000L;
        long ago = now - time;

        // Each bucket is tried from the smallest upward, and each count is truncated: 150 seconds
        // gives "2 MINS" and 90,000 seconds gives "1 DAY". Exactly 1 uses the singular word.
        if (ago < 60L * 60L) {

            if (ago == 0 || ago < 0)
                return "now";
            else if (ago < 60) {
                if (ago == 1)
                    return ago + " SEC";
                else
                    return ago + " SECS";
            } else {
                int mins = (int) (ago / 60L);
                if (mins == 1)
                    return mins + " MIN";
                else
                    return mins + " MINS";
            }
        } else if (ago < 24L * 60L * 60L) {
            int hours = (int) (ago / 3600L);
            if (hours == 1)
                return hours + " HR";
            else
                return hours + " HRS";
        } else if (ago < 7L * 24L * 60L * 60L) {
            int days = (int) (ago / 86400L);
            if (days == 1)
                return days + " DAY";
            else
                return days + " DAYS";
        } else if (ago < 4L * 7L * 24L * 60L * 60L) {
            int weeks = (int) (ago / 604800L);
            if (weeks == 1)
                return weeks + " WEEK";
            else
                return weeks + " WEEKS";
        } else if (ago < 365L * 24L * 60L * 60L) {
            int months = (int) (ago / 2419200L);
            if (months == 1)
                return months + " MONTH";
            else
                return months + " MONTHS";
        } else {
            // Years are counted in 365-day units, so 400 days ago gives "1 YEAR".
            int years = (int) (ago / 31536000L);
            if (years == 1)
                return years + " YEAR";
            else
                return years + " YEARS";
        }
    }

    public static int convertDptoPx(Context context, int size) {
        // Casting to int truncates. At a density of 1.5, 10dp becomes 15px and 3dp becomes 4px
        // (4.5 truncated).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
    }

    public static int convertDpToPixels(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }

    public static boolean isNullOrEmpty(String value) {
        // A string of only whitespace also counts as empty.
        return value == null || value.trim().length() == 0;
    }

    public static String getDeviceId(Context iContext) {
        return Settings.Secure.getString(iContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUniqueDeviceId(Context iContext) {
        MySharedPreferences sp = new MySharedPreferences(iContext);

        // Once an id is stored under the "userID" preference, it is returned on every later call
        // without reading any device property.
        String userId = sp.GetStringPreferences("userID", "");
        if(!isNullOrEmpty(userId)) {
            return userId;
        }

        String uniqueID = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            uniqueID = android.os.Build.SERIAL;
        } else {
            uniqueID = "unknown";
        }
        // When Build.SERIAL reports "unknown", the hidden SystemProperties.get is called through
        // reflection to read "ro.serialno". Any reflection failure falls back to getUUID.
        if (uniqueID.equals("unknown")) {
            String serialnumber = null;
            try {
                // read the serial number through the hidden SystemProperties API
                Class<?> c = Class.forName("android.os.SystemProperties");

                Method get = c.getMethod("get", String.class);

                serialnumber = (String) get.invoke(c, "ro.serialno");
                uniqueID = serialnumber;
            } catch (Exception e) {
                uniqueID = getUUID(iContext);
            }

        }

        // Stores whichever value was chosen, so later calls return it from preferences.
        sp.SetStringPreferences("userID",uniqueID);

        return uniqueID;
    }


    private static String getUUID(Context context) {

        return "";
    }

    public static void showSoftKeyboard(Context iContext, EditText iEditText) {
        InputMethodManager imm = (InputMethodManager) iContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(iEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyboard(Context iContext, EditText iEditText) {
        InputMethodManager imm = (InputMethodManager) iContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the window token is used, so the EditText does not need focus for the keyboard to
        // hide.
        imm.hideSoftInputFromWindow(iEditText.getWindowToken(), 0);
    }

    /**
     * Returns the online state so a caller can write if (!showNoInternetSnackBar(ctx)) return. The
     * snackbar is shown only when offline, and it is attached to the activity's content view, so
     * the context must be an Activity.
     */
    public static boolean showNoInternetSnackBar(Context context) {
        boolean isOnline = isNetworkAvailable(context);

        if (!isOnline) {

            String errorMessage = context.getResources().getString(R.string.error_message_no_internet);

            Snackbar snackbar = Snackbar
                    .make(((Activity) context).findViewById(android.R.id.content), ""+ errorMessage, Snackbar.LENGTH_SHORT);

            // Changing action button text color
            snackbar.setActionTextColor(context.getResources().getColor(R.color.text_primary));

            // Changing message text color
            View sbView = snackbar.getView();
            ViewGroup contentLay = (ViewGroup) sbView;

            // Recolors every TextView that is a direct child of the snackbar's root view. Views
            // nested deeper are not reached by this loop.
            for (int i = 0; i < contentLay.getChildCount(); i++) {
                View v = contentLay.getChildAt(i);
                if (v instanceof TextView)
                    ((TextView) v).setTextColor(context.getResources().getColor(R.color.text_primary));
            }

            snackbar.show();
        }
        return isOnline;
    }

    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names against each running service. On newer Android
        // versions getRunningServices reports only the caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBelowKitkat() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public static void closeRes(Closeable closeable) {
        if (closeable != null) {
            try {
                // A null argument is ignored, and any exception from close is swallowed, so this
                // can be called in a finally block without further guarding.
                if (closeable instanceof Cursor) {
                    ((Cursor) closeable).close();
                } else if (closeable instanceof Scanner) {
                    ((Scanner) closeable).close();
                } else if (closeable instanceof SQLiteDatabase) {
                    ((SQLiteDatabase) closeable).close();
                } else {
                    closeable.close();
                }
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    public static long getCurrentDateinMillis() {
        Calendar calendar = Calendar.getInstance();
        // Returns local midnight of today as epoch milliseconds. The millisecond field is not
        // reset.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        return calendar.getTime().getTime();
    }

    public static SpannableString getStrikedThroughText(Context context, String content, int start, int end, int colorResId) {
        SpannableString spannableString = new SpannableString(content);
        // start and end index into content, with end exclusive, and values outside the text throw
        // IndexOutOfBoundsException. The inclusive flags extend both spans over text later
        // inserted at either edge.
        spannableString.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorResId)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    public static void unzipFile(File downloadedFile, File outputFolder) throws IOException {

        ZipInputStream is = new ZipInputStream(new BufferedInputStream(new FileInputStream(downloadedFile)));
        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            // The output folder is resolved once to a canonical path, so each entry's canonical
            // path can be compared against it by prefix.
            String outputPath = outputFolder.getCanonicalPath();
            while ((ze = is.getNextEntry()) != null) {
                File file = new File(outputFolder, ze.getName());
                // reject entries that would be written outside the output folder
                String filePath = file.getCanonicalPath();
                // Appending the separator stops a sibling folder such as "out2" from passing the
                // prefix check for "out".
                if (!filePath.equals(outputPath) && !filePath.startsWith(outputPath + File.separator))
                    throw new IOException("Entry is outside of the target directory: " + ze.getName());
                // For a file entry the parent folder is created, and for a directory entry the
                // entry itself is created. Existing files are overwritten, and an exception
                // part-way through leaves earlier entries on disk.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    while ((count = is.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                } finally {
                    fout.close();
                }
            }
        } finally {
            is.close();
        }
    }
    
    /**
     * The activity must extend BaseFragmentActivity. The app name fills the placeholder in both
     * the title and message strings.
     */
    public static void showForceUpdateDialog(final Activity activity) {
        String appName = activity.getString(R.string.app_name);

        String title = String.format(activity.getString(R.string.dialog_forceUpdate_title), appName);
        String message = String.format(activity.getString(R.string.dialog_forceUpdate_Msg), appName);
        ((BaseFragmentActivity) activity).ShowDialog(title, message,
                activity.getString(R.string.general_Update),
                new onDialogClickListener() {
                    @Override
                    public void onPositiveClickListener(
                            DialogInterface dialog) {
                        super.onPositiveClickListener(dialog);

                        final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            // The market: scheme opens the store app. When no app can handle it,
                            // the web store page for the same package is opened instead.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        dialog.dismiss();
                        // Finishing the activity after the user taps update keeps the outdated
                        // screen from staying usable.
                        activity.finish();
                    }
                }, false);
    }

    public static String getHashKey(Context context) {
        try {
            // Only the first signing certificate is hashed. The SHA-1 digest is Base64-encoded
            // with DEFAULT flags, so the result ends with a line break.
            Signature[] signatures = context.getPackageManager().getPackageInfo(
                    FacebookSdk.getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures.length > 0) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signatures[0].toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash", "KeyHash:" + keyHash);
                return keyHash;
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

        }

        // Reached when no signature is present or when the package or digest lookup fails.
        return "";
    }

    public static boolean validateFirstName(String firstName) {
        // The * quantifier lets an empty string pass. Only ASCII letters are accepted, with no
        // spaces.
        return firstName.matches("[a-zA-Z]*");
    }

    public static boolean validateLastName(String lastName) {
        // Words are joined by a single space, apostrophe or hyphen, so "Van Dyke" and
        // "O'Neil-Smith" match, while "Smith-" with a trailing separator does not.
        return lastName.matches("[a-zA-z]+([ '-][a-zA-Z]+)*");
    }

    public static void logout(Context context) {
        Intent i = new Intent(context, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK discards the whole back stack, so back cannot return
        // to screens that were signed in. The "logout" extra marks the launch for SplashActivity.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("logout", true);
        context.startActivity(i);
    }

    public static JSONArray readJSONCountries(Context mContext) {
        JSONArray countries = new JSONArray();

        try {
            // If the asset cannot be read, loadTextFromAsset returns "". Parsing that throws
            // JSONException, so the method returns the empty array it created first.
            countries = new JSONArray(loadTextFromAsset(mContext, "countries.json"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return countries;
    }
    public static String loadTextFromAsset(Context context, String filename){
        StringBuilder buf=new StringBuilder();
        BufferedReader in =null;
        try {
            in = new BufferedReader(new InputStreamReader(context.getAssets().open(filename)));
            String str;
            while ((str=in.readLine()) != null) {
                // Each line gets a trailing newline, so the result ends with one. An IO failure
                // returns whatever was read before it, and the reader is closed in every case.
                buf.append(str + "\n" );
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buf.toString();
    }

    public static void setAppLocale(Context context,String language){
        // The language is saved first so it can be applied again on a later start. After that the
        // JVM default locale and this context's resources are switched.
        new SessionManager(context).setAppLanguage(language);
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        // A fresh Configuration is passed in, so every field except the locale keeps its default
        // value.
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getResources().updateConfiguration(
                config,
                context.getResources().getDisplayMetrics());
    }

}
