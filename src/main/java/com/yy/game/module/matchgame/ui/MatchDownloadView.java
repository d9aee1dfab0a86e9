/*
 * Inflates the download layout into itself and keeps its views for later updates. setCallback
 * wires cancel and writes the tips once, one per line; setGameInfo shows the view, names the game
 * and resets progress to zero; updateProgress then moves the bar and its percent label together.
 */
package com.yy.game.module.matchgame.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.game.R;
import com.yy.hiyo.game.base.bean.GameInfo;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Shown while the game to match is downloaded: the game, the progress, tips and a cancel button.
 */
public class MatchDownloadView extends FrameLayout {
    public interface Callback {
        void onCancel();

        @NotNull
        List<String> getDownloadTips();
    }

    private final TextView gameView;
    private final ProgressBar progressBar;
    private final TextView progressView;
    private final TextView tipsView;
    private final View cancelView;

    public MatchDownloadView(Context context) {
        super(context);
        inflate(context, R.layout.layout_match_download, this);
        gameView = findViewById(R.id.tv_download_game);
        progressBar = findViewById(R.id.pb_download);
        progressView = findViewById(R.id.tv_download_progress);
        tipsView = findViewById(R.id.tv_download_tips);
        cancelView = findViewById(R.id.btn_download_cancel);
    }

    public void setCallback(Callback callback) {
        cancelView.setOnClickListener(v -> callback.onCancel());
        // Tips are read only here, e.g. [a, b] shows as two lines; later changes to the list are
        // not picked up.
        tipsView.setText(TextUtils.join("\n", callback.getDownloadTips()));
    }

    public void setGameInfo(GameInfo info) {
        setVisibility(VISIBLE);
        gameView.setText(info.getGname());
        // Resetting here keeps an earlier game's progress from showing for the new one.
        updateProgress(0);
    }

    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        // The label shows the raw number, e.g. 45 shows 45%; no range check is made here.
        progressView.setText(progress + "%");
    }
}
