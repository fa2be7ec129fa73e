/*
 * Holds collection and delivery dates, times and notes, plus three other values, as mutable static
 * fields that start empty or zero and are shared process-wide.
 */
package com.cydeno.washbox.utils;

import android.app.Application;

public class ConstansApplication extends Application {
    public static String COLLECTIONDATE = "";
    public static String COLLECTIONTIME = "";
    public static String COLLECTIONNOTES = "";
    public static String DELIVERYDATE = "";
    public static String DELIVERYTIME = "";
    public static String DELIVERYNOTES = "";

    public static int firstL = 0;
    public static int firstbL = 0;

    public static String ISLOGINWITH = "";

}
