// Stand-in for the base library's YYRecyclerView: a plain RecyclerView.
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class YYRecyclerView extends RecyclerView {
    public YYRecyclerView(Context context) {
        super(context);
    }

    public YYRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
