/*
 * Lists the stages reported for each game: preload, load finish with its reason and window, play
 * start and finish with a code, then exit. Every call carries the same play context.
 */
package com.yy.hiyo.game.service.protocol;

import com.yy.framework.core.ui.DefaultWindow;
import com.yy.hiyo.game.service.bean.GamePlayContext;

/** What the module tells about each game that it plays, from preload to exit. */
public interface IGameLifecycle {
    void onPreloadGame(GamePlayContext context);

    /**
     * A window is given with the load result.
     */
    void onLoadGameFinish(GamePlayContext context, int reason, DefaultWindow gameWindow);

    void onPlayGameStart(GamePlayContext context);

    void onPlayGameFinish(GamePlayContext context, int code);

    void onPreGameExit(GamePlayContext context);

    void onGameExited(GamePlayContext context, int code);
}
