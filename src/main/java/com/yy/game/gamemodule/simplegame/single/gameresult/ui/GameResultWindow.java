/*
 * Inflates the result layout into the window's base layer and wires each of the four buttons
 * straight to its listener method. showResultData fills the score and best-score text, then
 * rebuilds the rank list; refreshRankList can also rebuild the list on its own.
 */
package com.yy.game.gamemodule.simplegame.single.gameresult.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.utils.ResolutionUtils;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.game.R;
import com.yy.game.gamemodule.simplegame.single.gameresult.GameResultActionListener;
import com.yy.game.gamemodule.simplegame.single.model.SingleGameResultData;
import com.yy.game.gamemodule.simplegame.single.model.SingleGameResultRankItem;

/**
 * The result page of a single game: the score, the best scores, the rank list, and the exit, play
 * again, share and rank buttons.
 */
public class GameResultWindow extends DefaultWindow {
    private final TextView scoreView;
    private final TextView bestView;
    private final LinearLayout rankList;

    public GameResultWindow(Context context, final GameResultActionListener listener) {
        super(context, listener, "SingleGameResult");
        // With attachToRoot true, inflate returns the base layer itself, so the lookups below
        // search the whole layer.
        View content = LayoutInflater.from(context).inflate(R.layout.window_single_game_result, getBaseLayer(), true);
        scoreView = content.findViewById(R.id.single_game_result_score);
        bestView = content.findViewById(R.id.single_game_result_best);
        rankList = content.findViewById(R.id.single_game_result_rank_list);
        content.findViewById(R.id.single_game_result_exit).setOnClickListener(v -> listener.onExitClick());
        content.findViewById(R.id.single_game_result_again).setOnClickListener(v -> listener.onPlayAgainClick());
        content.findViewById(R.id.single_game_result_share).setOnClickListener(v -> listener.onShareClick());
        content.findViewById(R.id.single_game_result_rank).setOnClickListener(v -> listener.onRankClick());
    }

    public void showResultData(SingleGameResultData data) {
        scoreView.setText(String.valueOf(data.score));
        // The best-score string is formatted with the history best first, then the day best.
        bestView.setText(getResources().getString(R.string.single_game_result_best, data.bestHistoryScore, data.bestDayScore));
        refreshRankList(data);
    }

    public void refreshRankList(SingleGameResultData data) {
        // Cleared first so each call replaces the rows instead of adding to them; null ranks leave
        // the list empty.
        rankList.removeAllViews();
        if (data.ranks == null) {
            return;
        }
        // Avatars are 32 dp square, converted to pixels once for all rows.
        int size = ResolutionUtils.dip2Px(32f);
        for (SingleGameResultRankItem item : data.ranks) {
            // Null entries are skipped, so a list of 3 with one null shows 2 rows.
            if (item == null) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            CircleImageView avatar = new CircleImageView(getContext());
            // The default avatar shows until the image loader fills in the URL.
            avatar.setImageResource(R.drawable.icon_avatar_default_male);
            ImageLoader.loadImage(avatar, item.avatar);
            TextView name = new TextView(getContext());
            // Without a name the uid shows instead: uid 1234 with a null name shows "1234".
            name.setText(item.name == null ? String.valueOf(item.uid) : item.name);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            row.addView(name);
            rankList.addView(row);
        }
    }
}
