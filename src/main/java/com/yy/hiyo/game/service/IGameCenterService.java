package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.callback.ILeaveGameCallback;
import com.yy.hiyo.game.service.protocol.IGameLifecycle;

/**
 * The game center: plays games and tells the registered lifecycles what happens to them.
 */
public interface IGameCenterService {
    void registerGameLifecycle(IGameLifecycle lifecycle);

    void unRegisterGameLifecycle(IGameLifecycle lifecycle);

    GameInfo getCurPlayingGame();

    void restartGame(GameInfo gameInfo, GamePlayContext context);

    void leaveCurrentGame(ILeaveGameCallback callback);
}
