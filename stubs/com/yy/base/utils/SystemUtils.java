// Stand-in for the base library's system helper: the device language.
package com.yy.base.utils;

import java.util.Locale;

public class SystemUtils {
    public static String getLang() {
        return Locale.getDefault().getLanguage();
    }
}
