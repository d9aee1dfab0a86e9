// Stand-in for the base library's colour helper.
package com.yy.base.utils;

import android.graphics.Color;

public class ColorUtils {
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
