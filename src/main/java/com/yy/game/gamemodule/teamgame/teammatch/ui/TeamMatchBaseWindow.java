/*
 * Abstract base for team-match windows. It runs in full screen and keeps a typed ModeMatchModule
 * reference when its callbacks object is one. Subclasses implement the view operations used during
 * matching: seats and players, invite list and tips, matching, waiting and failure states,
 * countdown and start animation, score change, mute and chat toggles, rules and guide.
 */
package com.yy.game.gamemodule.teamgame.teammatch.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.game.gamemodule.teamgame.teammatch.module.ModeMatchModule;
import com.yy.hiyo.game.base.ITeamMatchWindow;
import com.yy.hiyo.game.base.teamgame.IInviteCallback;
import com.yy.hiyo.game.base.teamgame.InviteItem;

import java.util.List;

/**
 * @See ModeMatchModule 展示UI接口
 */
public abstract class TeamMatchBaseWindow extends DefaultWindow implements ITeamMatchWindow {
    /**
     * Null unless the window's callbacks object is a ModeMatchModule. Check it before use.
     */
    ModeMatchModule matchModule;

    /**
     * The callbacks are checked with instanceof rather than cast directly, so windows driven by
     * other callback types still build, with matchModule left null.
     */
    public TeamMatchBaseWindow(Context context, UICallBacks callBacks, AbstractWindow.WindowLayerType layerType,
            String windowName) {
        super(context, callBacks, layerType, windowName);
        if (callBacks instanceof ModeMatchModule)
            matchModule = (ModeMatchModule) callBacks;

        // Set in the base constructor, so every subclass window is full screen.
        setNeedFullScreen(true);
    }

    public abstract void showPlayerInfo(String avatar, String name, int seatId);

    public abstract void setMatchingState(boolean isMatching);

    /**
     * isIcon and drawable let a subclass show either the image at url or a given drawable.
     */
    public abstract void setGameIcon(String url, boolean isIcon, Drawable drawable);

    public abstract void setStatusText(String text, int modelType);

    /**
     * Total seat count, separate from setMaxPlayers and from the occupied count returned by
     * getPlayerCount.
     */
    public abstract void setSeatCount(int totalCount);

    public abstract void setMaxPlayers(int maxPlayers);

    public abstract void resetView();

    /**
     * Seats are addressed by index; removePlayer uses the same index to clear one seat.
     */
    public abstract void setPlayerInfo(int seatIndex, UserInfoKS userInfo);

    public abstract void removePlayer(int seatIndex);

    public abstract void setAvatarList(List<String> avatarList);

    public abstract void showInviteTip(String avatar, String name, int seatId);

    public abstract void hideLoading();
    
    public abstract void startCountdown();

    public abstract void setReadyState(boolean canStart);

    /**
     * The callback receives the user's invite actions from the list set by setInviteList.
     */
    public abstract void setInviteCallback(IInviteCallback inviteCallback);

    public abstract void setInviteList(List<InviteItem> inviteItemList);

    public abstract void showResult();

    public abstract void showWaiting();

    public abstract void hideWaiting();

    public abstract void playStartAnimation();

    public abstract void showMatchFailed();

    public abstract void hideMatchFailed();

    public abstract int getPlayerCount();

    public abstract void clearPlayers();

    public abstract void refreshLayout();

    /**
     * In spectator mode the subclass decides which controls to hide.
     */
    public abstract void setSpectatorMode(boolean spectator);

    public abstract void showInviteButton();

    public abstract void hideInviteButton();

    public abstract boolean isMatching();

    /**
     * Parameters match TeamMatchScoreAnimator.showScore, where withStreak chooses the streak path
     * over the plain coin reward.
     */
    public abstract void showScoreChange(String currentCoin, long delta, long streakDelta, boolean withStreak);

    public abstract void setMuted(boolean mute);

    public abstract void setChatEnabled(boolean enable);

    public abstract void showRules();

    /**
     * screenDirection lets the guide lay out for the game's orientation.
     */
    public abstract void showGuide(Context context, int screenDirection);

    public abstract void dismissGuide();

    public abstract void setPlayerList(List<UserInfoKS> mPlayerList);
}
