// Stand-in for the base library's system helpers.
package com.yy.base.utils;

import java.util.Locale;

public class SystemUtils {
    /** The game server's AI players hold the reserved uids below 10000. */
    public static boolean isAI(long uid) {
        return uid > 0 && uid < 10000;
    }

    public static String getLang() {
        return Locale.getDefault().getLanguage();
    }
}
