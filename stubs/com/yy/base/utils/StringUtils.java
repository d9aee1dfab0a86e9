// Stand-in for the base library's StringUtils: the string helpers the module calls.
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

    public static String formatWitUSLocal(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
