package com.yy.hiyo.game.service.protocol;

import com.yy.hiyo.game.service.bean.GamePlayContext;

/** An IGameLifecycle that ignores everything; subclasses take what they need. */
public class GameLifeWrapper implements IGameLifecycle {
    @Override
    public void onPlayGameStart(GamePlayContext context) {
    }

    @Override
    public void onPlayGameFinish(GamePlayContext context, int code) {
    }

    @Override
    public void onGameExited(GamePlayContext context, int code) {
    }
}
