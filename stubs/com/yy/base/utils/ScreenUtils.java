// Stand-in for the base library's screen helper: the display size in pixels.
package com.yy.base.utils;

import android.content.res.Resources;

public class ScreenUtils {
    private static final ScreenUtils sInstance = new ScreenUtils();

    public static ScreenUtils getInstance() {
        return sInstance;
    }

    public int getWidthPixels() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getHeightPixels() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
