/*
 * Lets the game service drive a player without knowing its kind. BaseGameController is the
 * implementation shown.
 */
package com.yy.game.gamemodule.base;

import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.callback.ILeaveGameCallback;

/** A game player as the module's game service drives it. */
public interface GameLifecycleView {
    /** Plays the context: 0 when the game started, else the code that refused it. */
    int playGame(GamePlayContext context);

    void onGameOpened(GamePlayContext context, int reasonCode);

    /**
     * retain travels with the result code, and BaseGameController passes both to finishGame.
     */
    void onGameResult(int code, int retain);

    void onExit();

    void onBackPressed(boolean isExiting);

    void onVisibilityChanged(boolean visible);

    void onLeaveGame(ILeaveGameCallback callBack);
}
