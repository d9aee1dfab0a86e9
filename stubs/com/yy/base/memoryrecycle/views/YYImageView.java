// Stand-in for the base library's ImageView.
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YYImageView extends ImageView {
    public YYImageView(Context context) {
        this(context, null);
    }

    public YYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
