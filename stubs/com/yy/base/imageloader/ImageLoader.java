// Stand-in for the base library's image loader: views show their placeholder; bitmaps are decoded from local files only.
package com.yy.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.FileNotFoundException;

public class ImageLoader {
    public interface BitmapLoadListener {
        void onLoadFailed(Exception e);

        void onResourceReady(Bitmap bitmap);
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        view.setImageResource(placeholder);
    }

    public static void loadImage(ImageView view, String url) {
    }

    public static void loadImage(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void loadBlurImageRadius(ImageView view, String url, int radius, int placeholder) {
        view.setImageResource(placeholder);
    }

    public static void loadBitmap(Context context, String url, BitmapLoadListener listener, int width, int height) {
        Bitmap bitmap = url == null ? null : BitmapFactory.decodeFile(url);
        if (bitmap == null) {
            listener.onLoadFailed(new FileNotFoundException(url));
        } else {
            listener.onResourceReady(Bitmap.createScaledBitmap(bitmap, width, height, true));
        }
    }
}
