/*
 * Stacks the game name over a daily-entrance button built in code; taps on the button go to
 * whichever listener was set last.
 */
package com.yy.game.gamemodule.simplegame.single.list.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.game.R;
import com.yy.game.gamemodule.simplegame.single.list.data.SingleGameMiddleInfo;

/**
 * The page part of a game already played: its name and the daily-challenge entrance.
 */
public class SingleGameMiddleView extends LinearLayout {
    private final YYTextView nameView;
    private final YYTextView dailyEntrance;
    private OnDailyEntranceClickListener listener;

    public SingleGameMiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameView = new YYTextView(context);
        dailyEntrance = new YYTextView(context);
        dailyEntrance.setId(R.id.single_game_daily_entrance);
        dailyEntrance.setText(R.string.single_game_daily_entrance);
        dailyEntrance.setBackgroundResource(R.drawable.single_game_button_bg);
        dailyEntrance.setTextColor(getResources().getColor(R.color.single_game_floating_text));
        dailyEntrance.setOnClickListener(v -> {
            // A tap before any listener is set, or after it is set to null, does nothing.
            if (listener != null) {
                listener.onDailyEntranceClick();
            }
        });
        addView(nameView);
        addView(dailyEntrance);
    }

    public void setData(SingleGameMiddleInfo info) {
        // Only the name is used; the entrance keeps its fixed text for every game.
        nameView.setText(info.gameName);
    }

    public void setOnDailyEntranceClickListener(OnDailyEntranceClickListener l) {
        // Replaces the earlier listener; passing null turns taps off.
        listener = l;
    }

    public interface OnDailyEntranceClickListener {
        void onDailyEntranceClick();
    }
}
