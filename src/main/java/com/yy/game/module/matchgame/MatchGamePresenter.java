package com.yy.game.module.matchgame;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.hiyo.game.base.bean.GameDef;
import com.yy.hiyo.game.base.bean.GameInfo;

/**
 * Views driven by MatchGameWindow; an implementation that is also a View is added full-screen to
 * the window's base layer.
 */
public interface MatchGamePresenter {
    /**
     * 开始匹配
     */
    void showMatching();

    /**
     * 等待匹配
     */
    void showWaiting();

    void hideMatching();
    //准备匹配
    void showReady();

    void updateStatus(GameDef.MatchStatus status, String tips);

    void bindGame(GameInfo info);

    void addUser(UserInfoKS user);
    void removeUser(UserInfoKS user);

    void updateCount(boolean add, int count);

    void setProgress(int progress);

    /**
     * Download progress of the invited game, the user's own (isInvitee) or the opponent's.
     */
    void updateDownloadProgress(boolean isInvitee, int progress);
    /**
     * 显示邀请框
     */
    void showInvite(GameInfo bindInfo, CharSequence tips, long curTime);

    /**
     * 清除当前状态，还原成初始状态
     */
    void clearState();

    //局游戏开始
    void showRoundStart(int round);

    //小局游戏结束
    void showRoundEnd(int round);
    /**
     * Called from MatchGameWindow.onHidden after the window's own hidden handling.
     */
    void onViewHidden();
}
