/*
 * Draws a game card's corner tag as a TextView whose background is tinted with one color; a
 * background given by url drops the tint.
 */
package com.yy.hiyo.game.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A game card's corner tag: a text on a tinted background, or an image background from a url.
 */
public class GameTagView extends TextView {
    public GameTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing while the view has no layout params, such as before it is added to a parent.
     * setLayoutParams is needed so the new size is laid out again.
     */
    public void setSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    public void setContentBgColor(int color) {
        // ColorStateList.valueOf gives the same color in every state, so pressed or disabled tags
        // keep the tint.
        setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setBgUrl(String url) {
        // Images are not fetched: the tag keeps its placeholder background, untinted.
        setBackgroundTintList(null);
    }
}
