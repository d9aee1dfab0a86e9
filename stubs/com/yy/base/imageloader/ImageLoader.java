// Stand-in for the base library's image loader: views show their placeholder; bitmaps are decoded from local files only.
package com.yy.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;

import java.io.FileNotFoundException;

public class ImageLoader {
    public interface BitmapLoadListener {
        void onLoadFailed(Exception e);

        void onResourceReady(Bitmap bitmap);
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        view.setImageResource(placeholder);
    }

    public static void loadImage(ImageView view, String url, int size, int placeholder) {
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

    public static void loadBitmap(ImageView view, String url, int placeholder) {
        view.setImageResource(placeholder);
    }

    public static class Builder {
        private final ImageView mView;
        private Drawable mPlaceholder;

        private Builder(ImageView view) {
            mView = view;
        }

        public static Builder obtain(ImageView view, String url) {
            return new Builder(view);
        }

        public Builder placeholder(Drawable drawable) {
            mPlaceholder = drawable;
            return this;
        }

        public Builder setDecodeFormat(DecodeFormat format) {
            return this;
        }

        public void load() {
            mView.setImageDrawable(mPlaceholder);
        }
    }
}
