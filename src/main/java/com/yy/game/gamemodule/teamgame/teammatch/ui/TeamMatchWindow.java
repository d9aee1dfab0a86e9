/*
 * Builds the team page from one inflated layout, plus a quick-message panel on the bar layer, and
 * lets the match side drive it through the base window's setters. Players appear only as names in
 * a row of equal-width text seats; setSeatCount rebuilds the seats and setPlayerInfo fills them.
 * getPlayerCount counts the seats that hold text, so clearing a name frees its seat. The state
 * setters toggle the loading, failed, rules and start views. Invites fill two lists: the full one,
 * and one of friends only.
 */
package com.yy.game.gamemodule.teamgame.teammatch.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.teammatch.ui.adapter.invite.FriendInviteItem;
import com.yy.game.gamemodule.teamgame.teammatch.ui.adapter.invite.InviteAdapter;
import com.yy.game.gamemodule.teamgame.teammatch.ui.adapter.invite.InviteListAdapter;
import com.yy.game.gamemodule.teamgame.teammatch.ui.popview.ModeChangePopView;
import com.yy.game.gamemodule.teamgame.teammatch.ui.widget.BarragePanel;
import com.yy.game.gamemodule.teamgame.teammatch.ui.widget.BarragePanelView;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;
import com.yy.hiyo.game.base.teamgame.IInviteCallback;
import com.yy.hiyo.game.base.teamgame.InviteFriendItem;
import com.yy.hiyo.game.base.teamgame.InviteItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The team page: the game, the match state, the team's room and its seats, the score, the mode to
 * change to, quick messages and the invites.
 */
public class TeamMatchWindow extends TeamMatchBaseWindow {
    private final ImageView mIcon;
    private final TextView mStatus;
    private final TextView mRoom;
    private final TextView mTip;
    private final LinearLayout mPlayers;
    private final View mLoading;
    private final View mFailed;
    private final View mRules;
    private final TextView mStart;
    private final View mInvite;
    private final YYLinearLayout mScoreLayout;
    private final YYTextView mScore;
    private final YYTextView mStreak;
    private final View mMode;
    private final View mChat;
    private final TeamMatchScoreAnimator mScoreAnimator = new TeamMatchScoreAnimator();
    private final BarragePanel mBarrage;
    private List<GameModeInfo> mModes;
    /**
     * One TextView per seat, in seat order; setSeatCount rebuilds them, and a seat counts as taken
     * while its text is not empty.
     */
    private final List<TextView> mSeats = new ArrayList<>();
    /**
     * Mirrors the last setMatchingState call, which showResult, showMatchFailed and resetView also
     * make with false.
     */
    private boolean mMatching;
    private boolean mMuted;
    /**
     * Zero until setMaxPlayers; it is the least seat count for setAvatarList and setPlayerList,
     * but setting it rebuilds nothing.
     */
    private int mMaxPlayers;
    private final InviteAdapter mInviteAdapter = new InviteAdapter();
    /**
     * Set by setInviteCallback; until then, taps on the friend list do nothing.
     */
    private IInviteCallback mInviteCallback;
    /** The friends again, each with where they were found; a tap invites as on the invite list. */
    private final InviteListAdapter mFriendInviteAdapter = new InviteListAdapter(R.layout.item_friend_invite, data -> {
        if (mInviteCallback != null) {
            mInviteCallback.onInviteClick(data);
        }
    });

    public TeamMatchWindow(Context context, UICallBacks callBacks) {
        super(context, callBacks, AbstractWindow.WindowLayerType.USE_ALL_LAYER, "TeamMatch");
        // Inflating with attachToRoot true returns the base layer itself, so each lookup below
        // searches all of the base layer's children.
        View root = LayoutInflater.from(context).inflate(R.layout.window_team_match, getBaseLayer(), true);
        mIcon = root.findViewById(R.id.iv_icon);
        mStatus = root.findViewById(R.id.tv_status);
        mRoom = root.findViewById(R.id.tv_room);
        mTip = root.findViewById(R.id.tv_tip);
        mPlayers = root.findViewById(R.id.ll_players);
        mLoading = root.findViewById(R.id.pb_loading);
        mFailed = root.findViewById(R.id.tv_failed);
        mRules = root.findViewById(R.id.tv_rules);
        mStart = root.findViewById(R.id.tv_start);
        mInvite = root.findViewById(R.id.tv_invite);
        mScoreLayout = root.findViewById(R.id.ll_score);
        mScore = root.findViewById(R.id.tv_score);
        mStreak = root.findViewById(R.id.tv_streak);
        mMode = root.findViewById(R.id.tv_mode);
        mMode.setOnClickListener(v -> showModeChange());
        mChat = root.findViewById(R.id.tv_chat);
        // The quick-message panel lives on the bar layer, outside the inflated layout.
        mBarrage = new BarragePanel(context);
        getBarLayer().addView(mBarrage.getView());
        mBarrage.setMessages(Arrays.asList(getResources().getStringArray(R.array.team_quick_messages)));
        mBarrage.setListener(new BarragePanelView.OnPanelActionListener() {
            @Override
            public void onItemClick(String text, int index) {
                // A picked quick message is shown in the tip line; dismissing the panel does
                // nothing here.
                mTip.setText(text);
            }

            @Override
            public void onPanelDismiss() {
            }
        });
        mChat.setOnClickListener(v -> mBarrage.show(v));
        RecyclerView invites = root.findViewById(R.id.rv_invite);
        invites.setLayoutManager(new LinearLayoutManager(context));
        invites.setAdapter(mInviteAdapter.getAdapter());
        RecyclerView friends = root.findViewById(R.id.rv_friend_invite);
        friends.setLayoutManager(new LinearLayoutManager(context));
        friends.setAdapter(mFriendInviteAdapter);
    }

    /** The modes the team may change to; the mode button offers them. */
    public void setModes(List<GameModeInfo> modes) {
        mModes = modes;
        mMode.setVisibility(VISIBLE);
    }

    private void showModeChange() {
        ModeChangePopView pop = new ModeChangePopView(getContext());
        // The chosen mode goes to the match module if one is set; otherwise the choice is dropped.
        pop.setModeSelectListener(mode -> {
            if (matchModule != null) {
                matchModule.onModeSelected(mode);
            }
        });
        // The pop receives the modes after it is shown, along with the number of filled seats;
        // mModes is whatever setModes last gave.
        pop.show(this);
        pop.setModes(mModes, getPlayerCount());
    }

    public String getStatusText() {
        return mStatus.getText().toString();
    }

    public String getRoomText() {
        return mRoom.getText().toString();
    }

    @Override
    public void updateRoomId(String roomId) {
        mRoom.setText(roomId);
    }

    @Override
    public void showPlayerInfo(String avatar, String name, int seatId) {
        // Seats outside the current range are ignored. Only the name is shown, never the avatar,
        // and a null name empties the seat.
        if (seatId >= 0 && seatId < mSeats.size()) {
            mSeats.get(seatId).setText(name);
        }
    }

    @Override
    public void setMatchingState(boolean isMatching) {
        mMatching = isMatching;
        mLoading.setVisibility(isMatching ? VISIBLE : GONE);
        // Only the matching state writes a status text; leaving it keeps whatever text was there.
        if (isMatching) {
            mStatus.setText(R.string.team_matching);
        }
    }

    @Override
    public void setGameIcon(String url, boolean isIcon, Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }

    @Override
    public void setStatusText(String text, int modelType) {
        mStatus.setText(text);
    }

    @Override
    public void setSeatCount(int totalCount) {
        // Every seat is dropped, so names shown before must be set again. Each new seat has zero
        // width and weight 1, so the seats share the row equally: four seats get a quarter each.
        mPlayers.removeAllViews();
        mSeats.clear();
        for (int i = 0; i < totalCount; i++) {
            TextView seat = new TextView(getContext());
            mSeats.add(seat);
            mPlayers.addView(seat, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void setMaxPlayers(int maxPlayers) {
        mMaxPlayers = maxPlayers;
    }

    @Override
    public void resetView() {
        // Empties every seat, hides the failed notice and the rules, clears the tip, and ends the
        // matching state, which also hides the loading view.
        clearPlayers();
        hideMatchFailed();
        dismissGuide();
        mTip.setText(null);
        setMatchingState(false);
    }

    @Override
    public void setPlayerInfo(int seatIndex, UserInfoKS userInfo) {
        showPlayerInfo(userInfo.getAvatar(), userInfo.getNick(), seatIndex);
    }

    @Override
    public void removePlayer(int seatIndex) {
        showPlayerInfo(null, null, seatIndex);
    }

    @Override
    public void setAvatarList(List<String> avatarList) {
        // Only the list's size is used: with mMaxPlayers at 4, two avatars give four empty seats
        // and six avatars give six.
        setSeatCount(Math.max(mMaxPlayers, avatarList.size()));
    }

    @Override
    public void showInviteTip(String avatar, String name, int seatId) {
        mTip.setText(name);
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(GONE);
    }

    @Override
    public void startCountdown() {
        hideLoading();
        // Loading hides, and the start button stays disabled until setReadyState enables it again.
        mStart.setEnabled(false);
    }

    @Override
    public void setReadyState(boolean canStart) {
        mStart.setEnabled(canStart);
    }

    @Override
    public void setInviteCallback(IInviteCallback inviteCallback) {
        mInviteAdapter.setCallback(inviteCallback);
        mInviteCallback = inviteCallback;
    }

    @Override
    public void setInviteList(List<InviteItem> inviteItemList) {
        // The full list goes to the main invite list, while only friend items are rewrapped as
        // FriendInviteItem for the second list. Two friends and one other item give the friend
        // list two rows.
        mInviteAdapter.setDatas(inviteItemList);
        List<InviteItem> friends = new ArrayList<>();
        for (InviteItem item : inviteItemList) {
            if (item instanceof InviteFriendItem) {
                friends.add(new FriendInviteItem(((InviteFriendItem) item).data));
            }
        }
        mFriendInviteAdapter.setItems(friends);
    }

    @Override
    public void showResult() {
        setMatchingState(false);
    }

    @Override
    public void showWaiting() {
        // Waiting shares the loading view with matching, so hideWaiting and hideLoading hide it
        // for both.
        mLoading.setVisibility(VISIBLE);
    }

    @Override
    public void hideWaiting() {
        mLoading.setVisibility(GONE);
    }

    @Override
    public void playStartAnimation() {
        // Grows the start button to 1.2 times its size over 200 ms, then shrinks it back at the
        // default animation duration.
        mStart.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).withEndAction(() -> mStart.animate().scaleX(1f).scaleY(1f));
    }

    @Override
    public void showMatchFailed() {
        // Ends the matching state first, which hides loading, then shows the failed notice.
        setMatchingState(false);
        mFailed.setVisibility(VISIBLE);
    }

    @Override
    public void hideMatchFailed() {
        mFailed.setVisibility(GONE);
    }

    @Override
    public int getPlayerCount() {
        int count = 0;
        for (TextView seat : mSeats) {
            // With names in seats 0 and 2 of four, the count is 2.
            count += seat.length() > 0 ? 1 : 0;
        }
        return count;
    }

    @Override
    public void clearPlayers() {
        // Each removePlayer passes a null name, emptying the seat but keeping it in the row.
        for (int i = 0; i < mSeats.size(); i++) {
            removePlayer(i);
        }
    }

    @Override
    public void refreshLayout() {
        requestLayout();
    }

    @Override
    public void setSpectatorMode(boolean spectator) {
        // A spectator gets neither the invite button nor the start button; leaving spectator mode
        // shows both again.
        if (spectator) {
            hideInviteButton();
        } else {
            showInviteButton();
        }
        mStart.setVisibility(spectator ? GONE : VISIBLE);
    }

    @Override
    public void showInviteButton() {
        mInvite.setVisibility(VISIBLE);
    }

    @Override
    public void hideInviteButton() {
        mInvite.setVisibility(GONE);
    }

    @Override
    public boolean isMatching() {
        return mMatching;
    }

    @Override
    public void showScoreChange(String currentCoin, long delta, long streakDelta, boolean withStreak) {
        mScoreAnimator.showScore(currentCoin, mScore, mStreak, mScoreLayout, delta, streakDelta, withStreak);
    }

    @Override
    public void setMuted(boolean mute) {
        mMuted = mute;
    }

    @Override
    public void setChatEnabled(boolean enable) {
        mChat.setVisibility(enable ? VISIBLE : GONE);
        // Turning chat off also closes an open quick-message panel.
        if (!enable) {
            mBarrage.hide(false);
        }
    }

    @Override
    public void showRules() {
        mRules.setVisibility(VISIBLE);
    }

    @Override
    public void showGuide(Context context, int screenDirection) {
        // The context and screen direction go unused; the guide is only the rules view, which
        // dismissGuide hides.
        showRules();
    }

    @Override
    public void dismissGuide() {
        mRules.setVisibility(GONE);
    }

    @Override
    public void setPlayerList(List<UserInfoKS> mPlayerList) {
        // Seats are rebuilt first, then player i goes into seat i, so a list longer than
        // mMaxPlayers still gets a seat for each player.
        setSeatCount(Math.max(mMaxPlayers, mPlayerList.size()));
        for (int i = 0; i < mPlayerList.size(); i++) {
            setPlayerInfo(i, mPlayerList.get(i));
        }
    }
}
