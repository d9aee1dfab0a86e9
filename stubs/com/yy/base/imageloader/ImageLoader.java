// Stand-in for the base library's image loader: fetches nothing, the view shows the placeholder
// (or the given resource).
package com.yy.base.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;

public class ImageLoader {
    public static void loadImage(ImageView view, String url) {
    }

    public static void loadImage(ImageView view, int resId) {
        view.setImageResource(resId);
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
