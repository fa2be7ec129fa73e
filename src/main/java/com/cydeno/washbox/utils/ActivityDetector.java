/*
 * Three mutable static Boolean flags, each starting false and shared process-wide.
 */
package com.cydeno.washbox.utils;

public class ActivityDetector {

    public static Boolean open_MainActivity = false;
    public static Boolean open_SettingActivity = false;
    public static Boolean open_LoginActivity = false;
}
