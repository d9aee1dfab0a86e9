/*
 * Base for emoji strips: each subclass builds a layout of emoji views, and clicks on them go to
 * the listener passed at construction.
 */
package com.yy.game.module.gameroom.expressionbar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public abstract class ExpressionBar {

    protected LinearLayout container; //线性布局
    protected EmojiClickListener listener;

    public ExpressionBar(EmojiClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    public abstract View createView(Context context);
}
