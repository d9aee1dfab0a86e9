// Stand-in for the base library's image loader: no fetching; the view shows its placeholder or local resource.
package com.yy.base.imageloader;

import android.widget.ImageView;

public class ImageLoader {
    public static void loadImage(ImageView view, String url, int defaultRes) {
        view.setImageResource(defaultRes);
    }

    public static void loadImage(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
