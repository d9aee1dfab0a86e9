// Stand-in for the base library's string helpers.
package com.yy.base.utils;

public class StringUtils {
    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
