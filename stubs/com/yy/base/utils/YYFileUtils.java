// Stand-in for the base library's file helper.
package com.yy.base.utils;

import java.util.Locale;

public class YYFileUtils {
    public static String getFileSizeInMBytes(long bytes) {
        return String.format(Locale.US, "%.2fM", bytes / (1024f * 1024f));
    }
}
