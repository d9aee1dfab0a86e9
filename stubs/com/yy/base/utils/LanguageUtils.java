// Stand-in for the base library's LanguageUtils: layout direction of the current locale.
package com.yy.base.utils;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class LanguageUtils {
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
