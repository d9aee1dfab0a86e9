/*
 * Window that shows a win streak. It inflates its layout into the base layer and fills the nick,
 * streak and coin text from the user and the streak push. It lists game names and turns its three
 * buttons into controller calls. The coin count kept from the last push is what both share buttons
 * send, so setWinStreakData should run before they are tapped.
 */
package com.yy.game.module.streakwin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.appbase.data.UserInfoBean;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.game.R;
import com.yy.game.module.streakwin.ShareDialogHelper;
import com.yy.game.module.streakwin.StreakWinCallback;
import com.yy.hiyo.game.base.bean.GameInfo;

import java.util.List;

import ikxd.gameresult.PKWinStreakPush;

/**
 * The win-streak window: the user, the streak and its coins, with share, game-master and continue
 * actions.
 */
public class StreakWinDialog extends DefaultWindow {
    private final StreakWinCallback callback;
    private final TextView nickView;
    private final TextView countView;
    private final TextView coinView;
    private final LinearLayout gameList;
    private final View shareButton;
    /**
     * Coins from the last setWinStreakData call: 0 until that call, or when the push carries no
     * coins.
     */
    private int coins;

    public StreakWinDialog(Context context, ShareDialogHelper helper, StreakWinCallback callback) {
        super(context, callback, "StreakWin");
        this.callback = callback;
        View content = LayoutInflater.from(context).inflate(R.layout.window_streak_win, getBaseLayer(), true);
        nickView = content.findViewById(R.id.tv_streak_win_nick);
        countView = content.findViewById(R.id.tv_streak_win_count);
        coinView = content.findViewById(R.id.tv_streak_win_coin);
        gameList = content.findViewById(R.id.ll_streak_win_games);
        shareButton = content.findViewById(R.id.btn_streak_win_share);
        // Sends the controller's count plus one, e.g. a count of 2 shares 3 heads; isHalf is
        // always false from this button.
        shareButton.setOnClickListener(v -> callback.shareStreakWin(callback.getWinStreakCount() + 1, false, coins));
        // The game-master share sends the same count plus one as maxWinTime and the kept coins as
        // the total coin.
        content.findViewById(R.id.btn_streak_win_master).setOnClickListener(v -> callback.shareGameMaster(callback.getWinStreakCount() + 1, coins));
        content.findViewById(R.id.btn_streak_win_continue).setOnClickListener(v -> callback.onContinueClick());
    }

    public void setUserInfo(UserInfoBean info) {
        nickView.setText(info.getNick());
    }

    public void setWinStreakData(PKWinStreakPush data) {
        // A null coin field counts as 0, so neither the text nor the shares ever see null.
        coins = data.coins == null ? 0 : data.coins.intValue();
        // The push's count plus one is shown, the same offset the share buttons add to the
        // controller's count.
        countView.setText(getContext().getString(R.string.streak_win_count, data.win_streak_count + 1));
        coinView.setText(getContext().getString(R.string.streak_win_coin, coins));
    }

    public void setGameList(int max, List games) {
        // Earlier rows are cleared, so a repeated call replaces the list instead of appending to
        // it.
        gameList.removeAllViews();
        // The loop stops at the shorter of the list and max. A null entry is skipped but still
        // uses up one of the max slots, e.g. max 3 over [A, null, B, C] shows A and B.
        for (int i = 0; i < games.size() && i < max; i++) {
            // Each element must be a GameInfo; any other type throws ClassCastException here.
            GameInfo info = (GameInfo) games.get(i);
            if (info != null) {
                TextView name = new TextView(getContext());
                name.setText(info.getGname());
                gameList.addView(name);
            }
        }
    }

    /** The game-master view: only the game-master share. */
    public void showGameMaster(int option) {
        // Hides only the streak-share button; the game-master and continue buttons stay visible.
        shareButton.setVisibility(View.GONE);
    }
}
