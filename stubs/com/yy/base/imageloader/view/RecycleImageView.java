// Stand-in for the base library's RecycleImageView: a plain ImageView.
package com.yy.base.imageloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecycleImageView extends ImageView {
    public RecycleImageView(Context context) {
        super(context);
    }

    public RecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
