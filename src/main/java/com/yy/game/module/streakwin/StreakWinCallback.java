/*
 * Controller operations the win-streak window calls: the current streak count and game result,
 * continuing, and the two share actions with the numbers they carry.
 */
package com.yy.game.module.streakwin;

import com.yy.framework.core.ui.UICallBacks;
import com.yy.hiyo.game.base.GameResultBean;

/**
 * What the win-streak window asks of its controller.
 */
public interface StreakWinCallback extends UICallBacks {
    int getWinStreakCount();

    void onContinueClick();

    GameResultBean getGameResult();

    void shareStreakWin(int heads, boolean isHalf, int coin);

    void shareGameMaster(int maxWinTime, int totalCoin);
}
