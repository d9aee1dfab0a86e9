// Stand-in for the base library's LinearLayout.
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class YYLinearLayout extends LinearLayout {
    public YYLinearLayout(Context context) {
        super(context);
    }

    public YYLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundToNull() {
        setBackground(null);
    }
}
