/*
 * Wraps a single private SharedPreferences file behind a shared instance. init stores the handle
 * that every getter and putter uses, so a call made before init fails on a null handle. Each put
 * opens its own editor and commits it with apply.
 */
package com.ixrovia.tokrev.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. init must run first; App.onCreate calls it.
 */
public class SharedPreferenceUtil {
    private static final String PREF_NAME = "wallpaper_pref";
    private static SharedPreferenceUtil instance;

    private SharedPreferences mPref;

    public static SharedPreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtil();
        }
        return instance;
    }

    public void init(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return mPref.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put sees the new value.
        mPref.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return mPref.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPref.getBoolean(key, defaultValue);
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }
}
