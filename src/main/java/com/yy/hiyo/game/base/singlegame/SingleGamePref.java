/*
 * Reads and writes the game module's long and boolean settings in one private SharedPreferences
 * file of the application context. Reads fall back to the caller's default when a key was never
 * written.
 */
package com.yy.hiyo.game.base.singlegame;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.base.env.RuntimeContext;

/**
 * The game module's settings, over SharedPreferences.
 */
public class SingleGamePref {
    /**
     * Fetched again on every call instead of being kept in a field, so the application context
     * must be set before any of these methods run.
     */
    private static SharedPreferences prefs() {
        return RuntimeContext.sApplicationContext.getSharedPreferences("single_game_pref", Context.MODE_PRIVATE);
    }

    public static void setLong(String key, long value) {
        // apply() writes to disk in the background but updates memory at once, so a getLong right
        // after sees the new value.
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
