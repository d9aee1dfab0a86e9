// Stand-in for the base library's logger: formats with String.format and writes to android.util.Log.
package com.yy.base.logger;

import android.util.Log;

public class MLog {
    private static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    public static boolean isLogLevelAboveDebug() {
        return false;
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    public static void error(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
