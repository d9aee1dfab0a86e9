/*
 * Share dialog for a win streak whose data can arrive before or after its views exist. The setters
 * store values in volatile fields and post a bind to the main thread, and init builds the views
 * and then binds once. bind does nothing until init has found the views, so whichever comes last
 * fills them. Each platform button shares text built from what the two text views show at the
 * moment of the tap.
 */
package com.yy.game.module.streakwin.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.appbase.data.UserInfoBean;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.ui.dialog.frame.BaseDialog;
import com.yy.game.R;
import com.yy.game.module.streakwin.ShareDialogHelper;
import com.yy.hiyo.game.base.streakwin.StreakWinData;
import com.yy.hiyo.share.base.BaseShareChannel;
import com.yy.hiyo.share.base.utils.SharePlatformUtils;

/**
 * The win-streak share dialog. It may be made and fed off the main thread: its views are built when
 * the share service shows it, and filled on the main thread.
 */
public class StreakWinShareDialog implements BaseDialog {
    private final Context context;
    private final ShareDialogHelper helper;
    /**
     * Written from any thread and read by bind on the main thread; volatile makes the latest write
     * visible there.
     */
    private volatile UserInfoBean userInfo;
    private volatile StreakWinData streakWinData;
    /**
     * Assigned only in init; bind treats a null here as the sign that the views are not ready yet.
     */
    private TextView nickView;
    private TextView streakView;

    public StreakWinShareDialog(Context context, ShareDialogHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    @Override
    public void init(Dialog dialog) {
        dialog.setContentView(R.layout.dialog_streak_win_share);
        nickView = dialog.findViewById(R.id.tv_streak_share_nick);
        streakView = dialog.findViewById(R.id.tv_streak_share_count);
        dialog.findViewById(R.id.btn_streak_share_close).setOnClickListener(v -> helper.closeDialog());
        // A button for each platform offered; a tap shares the streak as the dialog shows it.
        LinearLayout platforms = dialog.findViewById(R.id.ll_streak_share_platforms);
        // Buttons are built once, from the channels offered at init time.
        for (BaseShareChannel channel : helper.getChannels()) {
            Button button = new Button(context);
            button.setText(SharePlatformUtils.getNameResId(channel.getId()));
            // The channel id serves both as the platform passed to share and as the key for the
            // button label.
            button.setOnClickListener(v -> helper.share(channel.getId(), context.getString(
                    R.string.streak_win_share_text, nickView.getText(), streakView.getText())));
            platforms.addView(button);
        }
        // Fills in values set before init, whose posted binds found no views and returned without
        // doing anything.
        bind();
    }

    @Override
    public int getId() {
        // The layout id doubles as the dialog id.
        return R.layout.dialog_streak_win_share;
    }

    public void setUserInfo(UserInfoBean info) {
        userInfo = info;
        YYTaskExecutor.postToMainThread(this::bind);
    }

    public void setStreakWinData(StreakWinData data) {
        streakWinData = data;
        YYTaskExecutor.postToMainThread(this::bind);
    }

    private void bind() {
        // Before init there are no views; the stored data waits for the bind that init runs.
        if (nickView == null) {
            return;
        }
        // Each field is applied only when present, so user info and streak data fill in
        // independently, in either order.
        if (userInfo != null) {
            nickView.setText(userInfo.getNick());
        }
        if (streakWinData != null) {
            streakView.setText(context.getString(R.string.streak_win_share_count, streakWinData.winCount, streakWinData.gameName));
        }
    }
}
