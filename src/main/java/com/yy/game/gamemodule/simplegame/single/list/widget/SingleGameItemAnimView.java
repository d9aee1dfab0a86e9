/*
 * Holds the bound page index, starting at -1 for none, the page's extra info and a running flag.
 * Nothing here draws, and alpha is its only visible effect.
 */
package com.yy.game.gamemodule.simplegame.single.list.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yy.hiyo.game.base.SingleGameExtInfo;

/**
 * The animation layer over the list pages: bound to one page's extra info, it fades with the
 * scroll progress and runs only while the pager rests.
 */
public class SingleGameItemAnimView extends View {
    private int currentIndex = -1;
    private SingleGameExtInfo extInfo;
    private boolean running;

    public SingleGameItemAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void bindItem(int position, SingleGameExtInfo info) {
        currentIndex = position;
        extInfo = info;
    }

    public void updateProgress(float progress) {
        // Progress is clamped to 0..1 and inverted: 0.3 gives alpha 0.7, -0.5 gives 1, and 2 gives
        // 0.
        setAlpha(1f - Math.min(1f, Math.max(0f, progress)));
    }

    public void startAnim() {
        running = true;
    }

    public void pauseAnim() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
