package com.yy.hiyo.game.service.protocol;

import com.yy.framework.core.ui.DefaultWindow;
import com.yy.hiyo.game.service.bean.GamePlayContext;

/**
 * The stages of a played game, told to the listeners registered with the game center.
 */
public interface IGameLifecycle {
    void onPreloadGame(GamePlayContext context);

    void onLoadGameFinish(GamePlayContext context, int code, DefaultWindow window);

    void onPlayGameStart(GamePlayContext context);

    void onPlayGameFinish(GamePlayContext context, int finishType);

    void onPreGameExit(GamePlayContext context);

    void onGameExited(GamePlayContext context, int exitType);
}
