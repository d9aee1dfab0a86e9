/*
 * Shares a game result card with its scores to the chosen channel.
 */
package com.yy.hiyo.game.service;

import com.yy.socialplatformbase.callback.IShareCallBack;

/**
 * Shares a game's result to a share channel.
 */
public interface IGameResultShareService {
    /**
     * The result goes to callBack; inGame tells whether sharing starts during play.
     */
    void share(int channel, String gid, String gname, String bgUrl, int score, int bestHistoryScore,
               int bestDayScore, IShareCallBack callBack, boolean inGame);
}
