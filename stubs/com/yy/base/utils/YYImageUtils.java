// Stand-in for the base library's image helper.
package com.yy.base.utils;

import android.graphics.Bitmap;

public class YYImageUtils {
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
    }

    public static String getThumbnailPostfix(int size) {
        return getThumbnailPostfixPx(size, size, false);
    }

    /** The image server's thumbnail suffix for this size. */
    public static String getThumbnailPostfixPx(int width, int height, boolean webp) {
        return "?w=" + width + "&h=" + height + (webp ? "&format=webp" : "");
    }
}
