// Stand-in for the base library's resolution helper.
package com.yy.base.utils;

import android.content.Context;

import com.yy.base.env.RuntimeContext;

public class ResolutionUtils {
    public static int dip2Px(float dp) {
        return (int) (dp * RuntimeContext.sApplicationContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
