package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.bean.GameMatchContext;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.callback.ILeaveGameCallback;
import com.yy.hiyo.game.service.callback.IMatchGameCallback;
import com.yy.hiyo.game.service.protocol.IGameLifecycle;

/** The module's game service: plays games, leaves them, and tells the registered lifecycles about them. */
public interface IGameCenterService {
    /** Plays the context with the player of the game mode; 0 when it started, else the player's code. */
    int playGame(GamePlayContext context, int gameMode);

    void leaveCurrentGame(ILeaveGameCallback callback);

    void registerGameLifecycle(IGameLifecycle lifecycle);

    void unRegisterGameLifecycle(IGameLifecycle lifecycle);

    /** The game being played, or null. */
    GameInfo getCurPlayingGame();

    /** Plays the game of this context again. */
    void restartGame(GameInfo gameInfo, GamePlayContext context);

    /** Starts a 1v1 match of the game with the matcher of its mode. */
    void matchGame(GameInfo info, GameMatchContext context, IMatchGameCallback callback);
}
