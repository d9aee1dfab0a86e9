/*
 * Gets called back once the current game is left, with the game and its play context.
 */
package com.yy.hiyo.game.service.callback;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.bean.GamePlayContext;

public interface ILeaveGameCallback {
    void onGameLeaved(GameInfo gameInfo, GamePlayContext playContext);
}
