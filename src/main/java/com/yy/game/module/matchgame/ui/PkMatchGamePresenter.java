/*
 * Inflates the 1v1 match layout into itself, keeps its views, and updates them as the match
 * presenter interface is called. The invite buttons report accept or reject to the host through
 * setMatching; every other method only changes text or visibility. clearState brings back the
 * waiting state and also clears the user's own progress and the count, so it resets the page
 * between matches.
 */
package com.yy.game.module.matchgame.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.game.R;
import com.yy.game.module.matchgame.MatchGameHost;
import com.yy.game.module.matchgame.MatchGamePresenter;
import com.yy.hiyo.game.base.bean.GameDef;
import com.yy.hiyo.game.base.bean.GameInfo;

/**
 * The 1v1 match page: the game, the status line, the user against the opponent, and the invite
 * prompt whose answer goes to the host.
 */
public class PkMatchGamePresenter extends FrameLayout implements MatchGamePresenter {
    private final TextView gameView;
    private final TextView statusView;
    private final TextView myView;
    private final TextView otherView;
    private final TextView myProgressView;
    private final TextView otherProgressView;
    private final View vsView;
    private final View otherFrameView;
    private final TextView countView;
    private final View inviteLayout;
    private final TextView inviteTipView;
    private final TextView inviteTimeView;
    private final View bottomView;

    /** The last argument is for team pages; the 1v1 page has no use for it. */
    public PkMatchGamePresenter(Context context, MatchGameHost host, boolean isTeam) {
        super(context);
        // The layout must contain every id looked up below, since each view is used later without
        // a null check.
        inflate(context, R.layout.layout_pk_match, this);
        gameView = findViewById(R.id.tv_match_game);
        statusView = findViewById(R.id.tv_match_status);
        myView = findViewById(R.id.tv_match_me);
        otherView = findViewById(R.id.tv_match_other);
        myProgressView = findViewById(R.id.tv_match_me_progress);
        otherProgressView = findViewById(R.id.tv_match_other_progress);
        vsView = findViewById(R.id.tv_match_vs);
        otherFrameView = findViewById(R.id.view_match_other_frame);
        countView = findViewById(R.id.tv_match_count);
        inviteLayout = findViewById(R.id.layout_match_invite);
        inviteTipView = findViewById(R.id.tv_invite_tip);
        inviteTimeView = findViewById(R.id.tv_invite_time);
        bottomView = findViewById(R.id.view_match_bottom);
        findViewById(R.id.btn_invite_accept).setOnClickListener(v -> host.setMatching(true));
        findViewById(R.id.btn_invite_reject).setOnClickListener(v -> host.setMatching(false));
    }

    /** The opponent is found: the VS mark shows between the two users. */
    @Override
    public void showMatching() {
        // Only the VS mark changes; the status line is set separately by updateStatus or
        // showReady.
        vsView.setVisibility(VISIBLE);
    }

    /** Waiting for an opponent: the opponent's seat is empty again. */
    @Override
    public void showWaiting() {
        // Resets everything that belongs to an opponent while the user's own name and progress
        // stay, so a new search keeps the user's seat.
        vsView.setVisibility(GONE);
        inviteLayout.setVisibility(GONE);
        otherFrameView.setVisibility(GONE);
        otherView.setText(R.string.match_waiting_user);
        otherProgressView.setText("");
        statusView.setText(R.string.matching);
    }

    /** Hides the invite prompt. */
    @Override
    public void hideMatching() {
        inviteLayout.setVisibility(GONE);
    }

    @Override
    public void showReady() {
        // Only the status line changes; the VS mark and the seats stay as they were.
        statusView.setText(R.string.match_ready);
    }

    @Override
    public void updateStatus(GameDef.MatchStatus status, String tips) {
        // Non-empty tips override the status; otherwise only MATCHING_SUCCESS shows the success
        // text and every other status shows the matching text.
        if (!TextUtils.isEmpty(tips)) {
            statusView.setText(tips);
        } else {
            statusView.setText(status == GameDef.MatchStatus.MATCHING_SUCCESS ? R.string.match_success : R.string.matching);
        }
    }

    @Override
    public void bindGame(GameInfo info) {
        gameView.setText(info.getGname());
    }

    /** Seats the user: the local user on their own side, anyone else as the opponent. */
    @Override
    public void addUser(UserInfoKS user) {
        // A null user is ignored; the seat is chosen by comparing the user's uid with the
        // account's uid.
        if (user != null) {
            (user.getUid() == AccountUtil.getUid() ? myView : otherView).setText(user.getNick());
        }
    }

    /** Takes the opponent off their seat, which waits for a user again. */
    @Override
    public void removeUser(UserInfoKS user) {
        otherView.setText(R.string.match_waiting_user);
    }

    /** add: the entry's flag shows, with the entry's number. */
    @Override
    public void updateCount(boolean add, int count) {
        // The number is set even while the flag is hidden, so a later add shows the latest count.
        countView.setVisibility(add ? VISIBLE : GONE);
        countView.setText(String.valueOf(count));
    }

    /** Only MPL matches call this, with the drawable of their bottom style. */
    @Override
    public void setProgress(int progress) {
        // The int is used as a background resource id, not as a percentage.
        bottomView.setBackgroundResource(progress);
    }

    @Override
    public void showInvite(GameInfo bindInfo, CharSequence tips, long curTime) {
        inviteLayout.setVisibility(VISIBLE);
        inviteTipView.setText(tips);
        // Integer division drops the remainder, e.g. 12999 shows 12s.
        inviteTimeView.setText(curTime / 1000 + "s");
    }

    @Override
    public void clearState() {
        // Goes through showWaiting so the opponent side is reset the same way, then clears what it
        // leaves: the user's own progress and the count flag.
        showWaiting();
        myProgressView.setText("");
        countView.setVisibility(GONE);
    }

    /** A 1v1 match is one round. */
    @Override
    public void showRoundStart(int round) {
    }

    @Override
    public void showRoundEnd(int round) {
    }

    /** Nothing runs in the page itself that would have to stop. */
    @Override
    public void onViewHidden() {
    }

    /** isInvitee: the download is this user's own; else the opponent's. -1 is a failed download. */
    @Override
    public void updateDownloadProgress(boolean isInvitee, int progress) {
        (isInvitee ? myProgressView : otherProgressView).setText(progress >= 0 ? progress + "%" : "");
    }

    /** The opponent's head frame shows around their seat. */
    public void setHeadFrame(int frameId) {
        // Stays visible until showWaiting hides it again, which clearState also triggers.
        otherFrameView.setVisibility(VISIBLE);
    }
}
