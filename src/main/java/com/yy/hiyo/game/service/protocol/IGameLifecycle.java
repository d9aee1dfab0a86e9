package com.yy.hiyo.game.service.protocol;

import com.yy.hiyo.game.service.bean.GamePlayContext;

/** What the module tells about each game that it plays. */
public interface IGameLifecycle {
    void onPlayGameStart(GamePlayContext context);

    void onPlayGameFinish(GamePlayContext context, int code);

    void onGameExited(GamePlayContext context, int code);
}
