/*
 * Implements every IGameLifecycle method with an empty body. A listener can extend it and override
 * only the stages it cares about, and unhandled stages do nothing. Because each method is empty,
 * there is nothing to call through to with super. It is the easy base for registerGameLifecycle.
 */
package com.yy.hiyo.game.service.protocol;

import com.yy.framework.core.ui.DefaultWindow;
import com.yy.hiyo.game.service.bean.GamePlayContext;

/** An IGameLifecycle that ignores everything; subclasses take what they need. */
public class GameLifeWrapper implements IGameLifecycle {
    @Override
    public void onPreloadGame(GamePlayContext context) {
    }

    @Override
    public void onLoadGameFinish(GamePlayContext context, int reason, DefaultWindow gameWindow) {
    }

    @Override
    public void onPlayGameStart(GamePlayContext context) {
    }

    @Override
    public void onPlayGameFinish(GamePlayContext context, int code) {
    }

    @Override
    public void onPreGameExit(GamePlayContext context) {
    }

    @Override
    public void onGameExited(GamePlayContext context, int code) {
    }
}
