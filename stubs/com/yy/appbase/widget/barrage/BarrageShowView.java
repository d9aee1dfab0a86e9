// Stand-in for the app's barrage view: shows each barrage's message as a line, no scrolling.
package com.yy.appbase.widget.barrage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BarrageShowView extends LinearLayout {
    private boolean mRunning;

    public BarrageShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initBarrageView(int gravity) {
        setGravity(gravity);
    }

    public void addBarrage(Barrage barrage) {
        TextView line = new TextView(getContext());
        line.setText(barrage.msg);
        line.setBackgroundColor(barrage.bgColor);
        addView(line);
    }

    public void clear() {
        removeAllViews();
    }

    public void start() {
        mRunning = true;
    }

    public void pause() {
        mRunning = false;
    }
}
