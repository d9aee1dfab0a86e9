/*
 * Hands out one GamePlayer per factory, built lazily on the first createGame call. This factory
 * supports neither match nor select-callback handlers, and both of those methods return null.
 */
package com.yy.game.gamemodule.gameplayer;

import com.yy.framework.core.Environment;
import com.yy.game.gamemodule.base.BaseGameFactory;
import com.yy.game.gamemodule.base.GameLifecycleView;
import com.yy.game.gamemodule.base.MatchGameHandler;
import com.yy.game.gamemodule.base.SelectCallBackHandler;
import com.yy.hiyo.game.service.protocol.IGameLifecycle;
import com.yy.hiyo.game.service.protocol.IMatchGameLifecycle;
import com.yy.hiyo.game.service.protocol.ISelectCallBack;

public class GamePlayerFactory extends BaseGameFactory {
    public GamePlayerFactory(Environment mEnv, int mode) {
        super(mEnv, mode);
    }

    @Override
    public GameLifecycleView createGame(IGameLifecycle gameLifecycle) {
        // Once the player exists, later calls get it back and their lifecycle argument is ignored.
        if (cachedGame == null) {
            cachedGame = new GamePlayer(getEnvironment(), gameLifecycle);
        }
        return cachedGame;
    }

    @Override
    public MatchGameHandler createMatchGame(IMatchGameLifecycle gameLifecycle) {
        return null;
    }

    @Override
    public SelectCallBackHandler createSelectCallBack(ISelectCallBack selectCallBack) {
        return null;
    }
}
