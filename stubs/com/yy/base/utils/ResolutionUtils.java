// Stand-in for the base library's resolution helper: dp to pixels.
package com.yy.base.utils;

import android.content.res.Resources;

public class ResolutionUtils {
    public static int dip2Px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
