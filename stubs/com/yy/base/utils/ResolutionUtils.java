// Stand-in for the base library's ResolutionUtils: dp to pixels with the display density.
package com.yy.base.utils;

import com.yy.base.env.RuntimeContext;

public class ResolutionUtils {
    public static int dip2Px(float dp) {
        return (int) (dp * RuntimeContext.sApplicationContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
