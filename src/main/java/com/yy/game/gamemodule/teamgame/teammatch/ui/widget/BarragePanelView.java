/*
 * Lays out a vertical white panel whose first child is always the indicator and whose other
 * children are the message rows. setMessages rebuilds the rows, and setIndicatorTop moves the
 * indicator down to line it up with its button. Each tap is reported to a single listener.
 */
package com.yy.game.gamemodule.teamgame.teammatch.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.base.utils.ResolutionUtils;

import java.util.List;

/**
 * The quick-message panel: an indicator pointing at its button, then one row per message; a tap on
 * a row picks that message.
 */
public class BarragePanelView extends LinearLayout {
    public interface OnPanelActionListener {
        void onItemClick(String text, int index);

        void onPanelDismiss();
    }

    private final TextView mIndicator;
    private OnPanelActionListener mListener;

    public BarragePanelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        mIndicator = new TextView(context);
        mIndicator.setText("▶");
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setBackgroundColor(Color.DKGRAY);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, ResolutionUtils.dip2Px(12)));
    }

    public void setMessages(List<String> messages) {
        // Removes every child after the indicator at index 0; when only the indicator is present,
        // the count is zero and nothing is removed.
        removeViews(1, getChildCount() - 1);
        for (int i = 0; i < messages.size(); i++) {
            // Each row captures its own index and text, so a tap reports that row's message and
            // position.
            final int index = i;
            final String text = messages.get(i);
            TextView row = new TextView(getContext());
            row.setText(text);
            row.setTextColor(Color.BLACK);
            int pad = ResolutionUtils.dip2Px(8);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                // Without a listener a tap does nothing; with one, the pick is reported before the
                // dismiss.
                if (mListener != null) {
                    mListener.onItemClick(text, index);
                    mListener.onPanelDismiss();
                }
            });
            addView(row);
        }
    }

    public void setListener(OnPanelActionListener listener) {
        mListener = listener;
    }

    public int getIndicatorHeight() {
        // The fixed height set in the constructor: 12 dp, in pixels.
        return mIndicator.getLayoutParams().height;
    }

    public void setIndicatorTop(int top) {
        ((LayoutParams) mIndicator.getLayoutParams()).topMargin = Math.max(0, top);
        mIndicator.requestLayout();
    }
}
