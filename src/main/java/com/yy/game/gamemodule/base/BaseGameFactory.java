/*
 * Holds the environment and mode shared by one game mode's creators. Subclasses build that mode's
 * game player, matcher and select-page handler, each from the lifecycle or callback it is given.
 */
package com.yy.game.gamemodule.base;

import com.yy.framework.core.Environment;
import com.yy.hiyo.game.service.protocol.IGameLifecycle;
import com.yy.hiyo.game.service.protocol.IMatchGameLifecycle;
import com.yy.hiyo.game.service.protocol.ISelectCallBack;

/** Makes the player, matcher and select handler of one game mode. */
public abstract class BaseGameFactory {
    private final Environment mEnvironment;
    private final int mMode;
    protected GameLifecycleView cachedGame;

    public BaseGameFactory(Environment environment, int mode) {
        mEnvironment = environment;
        mMode = mode;
    }

    public Environment getEnvironment() {
        return mEnvironment;
    }

    /**
     * Fixed at construction, and shared by everything this factory creates.
     */
    public int getMode() {
        return mMode;
    }

    public abstract GameLifecycleView createGame(IGameLifecycle gameLifecycle);

    public abstract MatchGameHandler createMatchGame(IMatchGameLifecycle gameLifecycle);

    public abstract SelectCallBackHandler createSelectCallBack(ISelectCallBack selectCallBack);
}
