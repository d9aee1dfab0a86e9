package com.yy.hiyo.game.service.protocol;

import com.yy.framework.core.ui.DefaultWindow;
import com.yy.hiyo.game.service.bean.GamePlayContext;

/**
 * What the game center tells about a game, from preload to exit.
 */
public interface IGameLifecycle {
    void onPreloadGame(GamePlayContext context);

    void onLoadGameFinish(GamePlayContext context, int reason, DefaultWindow gameWindow);

    void onPlayGameStart(GamePlayContext context);

    void onPlayGameFinish(GamePlayContext context, int reason);

    void onPreGameExit(GamePlayContext context);

    void onGameExited(GamePlayContext context, int reason);
}
