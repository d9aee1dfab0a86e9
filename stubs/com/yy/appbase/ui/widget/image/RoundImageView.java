// Stand-in for the base library's RoundImageView: a plain ImageView (no rounding).
package com.yy.appbase.ui.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.base.memoryrecycle.views.YYImageView;

public class RoundImageView extends YYImageView {
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
