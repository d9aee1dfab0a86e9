package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.bean.GameMatchContext;
import com.yy.hiyo.game.service.bean.GameSelectContext;
import com.yy.hiyo.game.service.callback.ILeaveGameCallback;
import com.yy.hiyo.game.service.callback.IMatchGameCallback;
import com.yy.hiyo.game.service.protocol.IGameLifecycle;

/**
 * The game center: the game being played, its lifecycle listeners, matching and the select page.
 */
public interface IGameCenterService {
    void registerGameLifecycle(IGameLifecycle lifecycle);

    void unRegisterGameLifecycle(IGameLifecycle lifecycle);

    void leaveCurrentGame(ILeaveGameCallback callback);

    void toSelectPage(GameSelectContext context, int gameMode);

    void matchGame(GameInfo gameInfo, GameMatchContext context, IMatchGameCallback callback);
}
