package com.cydeno.washbox.utils;

import android.content.Context;

/**
 * Instance form of SampleUtil.isNetworkAvailable, for the screens that create a checker.
 */
public class NetworkChecker {

    public boolean isNetworkConnected(Context context) {
        return SampleUtil.isNetworkAvailable(context);
    }
}
