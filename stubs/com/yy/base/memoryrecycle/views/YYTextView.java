// Stand-in for the base library's TextView.
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YYTextView extends TextView {
    public YYTextView(Context context) {
        this(context, null);
    }

    public YYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
