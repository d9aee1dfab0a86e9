// Stand-in for the base library's language helper: the layout direction of the device's locale.
package com.yy.base.utils;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class LanguageUtils {
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isLtr() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR;
    }
}
