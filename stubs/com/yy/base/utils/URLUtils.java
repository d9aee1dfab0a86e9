// Stand-in for the base library's URL helpers.
package com.yy.base.utils;

public class URLUtils {
    /** Makes a configured URL usable: trimmed, never null. */
    public static String replaceUrl(String url) {
        return url == null ? "" : url.trim();
    }
}
