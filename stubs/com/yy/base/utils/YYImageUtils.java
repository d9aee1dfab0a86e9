// Stand-in for the base library's image URL helper: the thumbnail suffix of the image server.
package com.yy.base.utils;

public class YYImageUtils {
    public static String getThumbnailPostfixPx(int width, int height, boolean webp) {
        return "?x-oss-process=image/resize,m_fill,w_" + width + ",h_" + height + (webp ? "/format,webp" : "");
    }
}
