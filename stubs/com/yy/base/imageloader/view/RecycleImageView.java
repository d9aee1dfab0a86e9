// Stand-in for the base library's recyclable image view.
package com.yy.base.imageloader.view;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.base.memoryrecycle.views.YYImageView;

public class RecycleImageView extends YYImageView {
    private boolean mAutoWebp = true;

    public RecycleImageView(Context context) {
        this(context, null);
    }

    public RecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoTransforToWebpFlag(boolean autoWebp) {
        mAutoWebp = autoWebp;
    }
}
