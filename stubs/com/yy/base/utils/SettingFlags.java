// Stand-in for the base library's settings: values in the app's SharedPreferences.
package com.yy.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.base.env.RuntimeContext;

public class SettingFlags {
    private static SharedPreferences prefs() {
        return RuntimeContext.sApplicationContext.getSharedPreferences("setting_flags", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static int getIntValue(String key, int def) {
        return prefs().getInt(key, def);
    }
}
