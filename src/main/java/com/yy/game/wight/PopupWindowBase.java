/*
 * A full-screen view with a half-transparent black background sits on the window's bar layer. The
 * subclass builds the content once, on the first show, and a tap on the dim area outside the
 * content removes the popup again.
 */
package com.yy.game.wight;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.framework.core.ui.AbstractWindow;

/**
 * A popup over a window: a dimmed layer on the window's bar layer with the content that createView
 * builds (and adds itself); a tap on the dim hides it.
 */
public abstract class PopupWindowBase extends FrameLayout {
    protected View contentView;

    public PopupWindowBase(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#80000000"));
        setOnClickListener(v -> onWindowHide());
    }

    protected abstract View createView(FrameLayout parent);

    public void show(AbstractWindow window) {
        if (contentView == null) {
            contentView = createView(this);
            // Making the content clickable lets it swallow its own taps, so only taps on the dim
            // area reach the dismiss listener.
            contentView.setClickable(true);
        }
        // Showing twice does not add the view a second time, but onWindowShow still runs on every
        // call.
        if (getParent() == null) {
            window.getBarLayer().addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onWindowShow(window);
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    public void onWindowShow(AbstractWindow poppedFromWindow) {
    }

    /**
     * Hiding does nothing when the popup is not showing. A subclass that overrides this without
     * calling super stays on screen.
     */
    public void onWindowHide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
