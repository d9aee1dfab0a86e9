// Stand-in for the base library's settings: values kept in the app's SharedPreferences.
package com.yy.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.base.env.RuntimeContext;

public class SettingFlags {
    private static SharedPreferences prefs() {
        return RuntimeContext.sApplicationContext.getSharedPreferences("setting_flags", Context.MODE_PRIVATE);
    }

    public static int getIntValue(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLongValue(String key) {
        return prefs().getLong(key, 0L);
    }

    /** Adds one to the int value of the key. */
    public static void increase(String key) {
        prefs().edit().putInt(key, prefs().getInt(key, 0) + 1).apply();
    }

    public static void setLongValue(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getStringValue(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
