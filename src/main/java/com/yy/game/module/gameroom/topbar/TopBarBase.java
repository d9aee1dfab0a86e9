/*
 * Builds the bar lazily in createView. Every setter writes into views made there, so createView
 * must run before any bind, flag, countdown or title call. The player name views are split around
 * a middle column of title, subtitle, countdown and a flag row. The attach listener reports show
 * and hide to the TopBarContract each time the bar enters or leaves a window.
 */
package com.yy.game.module.gameroom.topbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.game.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A game room top bar: the players' names on both sides, and title, subtitle, countdown and five
 * flags in the middle. It tells its controller when it is shown and hidden and each countdown.
 */
public abstract class TopBarBase {
    protected final TopBarContract contract;
    /**
     * Sets how many name views exist and where the middle column goes; bindUser accepts indexes 0
     * to playerCount - 1.
     */
    private final int playerCount;
    private final int orientation;
    private final int background;
    private final List<TextView> users = new ArrayList<>();
    private final List<View> flags = new ArrayList<>();
    /**
     * title, subtitle, countdownView and view are null until createView runs.
     */
    private TextView title;
    private TextView subtitle;
    private TextView countdownView;
    private View view;

    protected TopBarBase(TopBarContract contract, int playerCount, int orientation, int background) {
        this.contract = contract;
        this.playerCount = playerCount;
        this.orientation = orientation;
        this.background = background;
    }

    /** Built once; later calls return the same view. */
    public View createView(Context context) {
        if (view != null) {
            return view;
        }
        LinearLayout bar = new YYLinearLayout(context);
        bar.setOrientation(orientation);
        bar.setGravity(Gravity.CENTER);
        bar.setBackgroundResource(background);
        LinearLayout middle = new YYLinearLayout(context);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setGravity(Gravity.CENTER);
        title = text(context, middle);
        subtitle = text(context, middle);
        countdownView = text(context, middle);
        LinearLayout flagRow = new YYLinearLayout(context);
        // Always five flags, all hidden at first; setFlag takes indexes 0 to 4.
        for (int i = 0; i < 5; i++) {
            View flag = new View(context);
            flag.setBackgroundResource(R.color.game_top_bar_flag);
            flag.setVisibility(View.GONE);
            // The flag size of 24 by 24 is in pixels, not dp.
            flagRow.addView(flag, new LinearLayout.LayoutParams(24, 24));
            flags.add(flag);
        }
        middle.addView(flagRow);
        for (int i = 0; i < playerCount; i++) {
            // The middle column goes in before player playerCount / 2. With 2 players the order is
            // player 0, middle, player 1; with 4 it is players 0 and 1, middle, players 2 and 3;
            // with 1 it is middle, then player 0.
            if (i == playerCount / 2) {
                bar.addView(middle);
            }
            users.add(text(context, bar));
        }
        // Fires on every attach and detach, not just the first, so the contract may hear show and
        // hide several times.
        bar.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                contract.onTopBarShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                contract.onTopBarHide();
            }
        });
        // Cached so that repeated createView calls reuse this bar, and the listener is registered
        // only once.
        view = bar;
        return view;
    }

    /**
     * Adds a white text view to parent and returns it; the padding is in pixels.
     */
    private static TextView text(Context context, LinearLayout parent) {
        TextView textView = new YYTextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(8, 4, 8, 4);
        parent.addView(textView);
        return textView;
    }

    /** Player `index` (0 first) shows the user's nick. */
    protected void bindUser(int index, UserInfoKS userInfo) {
        // A null user clears the name to empty text.
        users.get(index).setText(userInfo == null ? "" : userInfo.getNick());
    }

    protected void setFlag(int index, boolean isShow) {
        flags.get(index).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setFirstFlag(boolean isShow) {
        setFlag(0, isShow);
    }

    public void setSecondFlag(boolean isShow) {
        setFlag(1, isShow);
    }

    public void setThirdFlag(boolean isShow) {
        setFlag(2, isShow);
    }

    public void setFourthFlag(boolean isShow) {
        setFlag(3, isShow);
    }

    public void setFifthFlag(boolean isShow) {
        setFlag(4, isShow);
    }

    /** Shows the seconds left (shown: the flag) and tells the controller. */
    public void setCountdownWithFlag(long countdown, boolean show) {
        countdownView.setText(String.valueOf(countdown));
        countdownView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The contract hears every countdown value, whether it is shown or hidden.
        contract.onCountdown(countdown);
    }

    public void setTopBarTitle(String text) {
        title.setText(text);
    }

    public void setTopBarSubtitle(String text) {
        subtitle.setText(text);
    }
}
