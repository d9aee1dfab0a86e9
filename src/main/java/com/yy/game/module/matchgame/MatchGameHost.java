/*
 * Contract for the match window's host: it creates the presenter and owns the match state and
 * timing.
 */
package com.yy.game.module.matchgame;

import com.yy.hiyo.game.base.bean.GameInfo;

public interface MatchGameHost {
    /**
     * MatchGameWindow calls this only while it has no presenter.
     */
    MatchGamePresenter createPresenter(GameInfo info);

    void startMatch();

    void cancelMatch();

    boolean isMatching();

    void setMatching(boolean isMatching);

    String formatTime(int seconds);

    /**
     * 是否可以进行匹配
     */
    boolean isReady();

    void setCountdown(int countdown);
    /**
     * 匹配是否完成
     */
    boolean isMatchFinished();

}
