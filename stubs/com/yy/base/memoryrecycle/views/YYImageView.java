// Stand-in for the base library's recycling ImageView.
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YYImageView extends ImageView {
    public YYImageView(Context context) {
        super(context);
    }

    public YYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
