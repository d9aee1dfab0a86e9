// Stand-in for the base library's StringUtils: null-safe comparison and US-locale formatting.
package com.yy.base.utils;

import java.util.Locale;

public class StringUtils {
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String formatWitUSLocal(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
