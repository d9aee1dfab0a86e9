// Stand-in for the base library's string helpers.
package com.yy.base.utils;

import java.util.Locale;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String formatWitUSLocal(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    public static int safeParseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
