// Stand-in for the base library's image view that frees its bitmap when detached: a plain ImageView.
package com.yy.base.imageloader.view;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.base.memoryrecycle.views.YYImageView;

public class RecycleImageView extends YYImageView {
    public RecycleImageView(Context context) {
        this(context, null);
    }

    public RecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoTransforToWebpFlag(boolean autoWebp) {
    }
}
