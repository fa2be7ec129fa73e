package com.cydeno.washbox.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's own preferences file, separate from SessionManager's
 * "LoginPrefrences". The keys are listed in Constants.PreferencesKeys.
 */
public class MySharedPreferences {

    private static final String PREF_NAME = "WashBoxPreferences";

    private SharedPreferences pref;

    public MySharedPreferences(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns def when the key has never been set.
     */
    public String GetStringPreferences(String key, String def) {
        return pref.getString(key, def);
    }

    public void SetStringPreferences(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public boolean GetBooleanPreferences(String key, boolean def) {
        return pref.getBoolean(key, def);
    }

    public void SetBooleanPreferences(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key of this file, on logout.
     */
    public void clearPreference() {
        pref.edit().clear().apply();
    }
}
