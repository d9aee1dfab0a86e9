/*
 * Stacks a name view over a description view, both built in code; setData replaces both texts on
 * each call.
 */
package com.yy.game.gamemodule.simplegame.single.list.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.yy.base.memoryrecycle.views.YYTextView;

/**
 * The page part of a game not played yet: its name and description.
 */
public class SingleGameDescriptionItemView extends LinearLayout {
    private final YYTextView nameView;
    private final YYTextView descView;

    public SingleGameDescriptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the name sits above the description in the order they are added.
        setOrientation(VERTICAL);
        nameView = new YYTextView(context);
        descView = new YYTextView(context);
        addView(nameView);
        addView(descView);
    }

    public void setData(String gameName, String describeText) {
        nameView.setText(gameName);
        descView.setText(describeText);
    }
}
