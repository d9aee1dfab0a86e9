// Stand-in for the base library's title bar: a back button and a title in a row.
package com.yy.appbase.ui.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleTitleBar extends LinearLayout {
    private final ImageView leftBtn;
    private final TextView leftTitle;

    public SimpleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftBtn = new ImageView(context);
        leftTitle = new TextView(context);
        addView(leftBtn);
        addView(leftTitle);
    }

    public void setLeftTitle(String title) {
        leftTitle.setText(title);
    }

    public void setLeftBtn(int drawableRes, OnClickListener listener) {
        leftBtn.setImageResource(drawableRes);
        leftBtn.setOnClickListener(listener);
    }
}
