// Stand-in for the base library's string helpers.
package com.yy.base.utils;

import java.util.Locale;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int parseInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static String formatWitUSLocal(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
    }

    public static int safeParseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
