// Stand-in for the base library's image loader: views show their placeholder; bitmaps are decoded from local files or fetched from http(s) URLs with OkHttp.
package com.yy.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Views given a URL only get their placeholder resource or drawable, or nothing for
 * loadImage(view, url), and the URL and decode format are ignored, unlike the real image loader,
 * which loads the URL's picture into the view. Only the Context form of loadBitmap reads a
 * picture, fetching http(s) URLs with OkHttp or decoding a local file path.
 */
public class ImageLoader {
    private static final OkHttpClient sClient = new OkHttpClient();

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
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            // Fetched off the main thread; the listener is told on the main thread.
            sClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    YYTaskExecutor.postToMainThread(() -> listener.onLoadFailed(e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                    response.close();
                    YYTaskExecutor.postToMainThread(() -> deliver(bitmap, url, listener, width, height));
                }
            });
        } else {
            deliver(url == null ? null : BitmapFactory.decodeFile(url), url, listener, width, height);
        }
    }

    private static void deliver(Bitmap bitmap, String url, BitmapLoadListener listener, int width, int height) {
        if (bitmap == null) {
            listener.onLoadFailed(new FileNotFoundException(url));
        } else {
            // A size of 0 keeps the picture's own.
            listener.onResourceReady(width > 0 && height > 0 ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap);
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
