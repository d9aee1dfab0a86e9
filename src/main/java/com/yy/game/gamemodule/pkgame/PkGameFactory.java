/*
 * Returns the same PkGame from every createGame call and offers no match or select handler,
 * returning null for both.
 */
package com.yy.game.gamemodule.pkgame;

import com.yy.framework.core.Environment;
import com.yy.game.gamemodule.base.BaseGameFactory;
import com.yy.game.gamemodule.base.GameLifecycleView;
import com.yy.game.gamemodule.base.MatchGameHandler;
import com.yy.game.gamemodule.base.SelectCallBackHandler;
import com.yy.hiyo.game.service.protocol.IGameLifecycle;
import com.yy.hiyo.game.service.protocol.IMatchGameLifecycle;
import com.yy.hiyo.game.service.protocol.ISelectCallBack;

/** Makes the PK game player; one player per factory. */
public class PkGameFactory extends BaseGameFactory {
    public PkGameFactory(Environment environment, int mode) {
        super(environment, mode);
    }

    @Override
    public GameLifecycleView createGame(IGameLifecycle gameLifecycle) {
        // Only the first call's lifecycle is used: a later call with another lifecycle still gets
        // the game built with the first one.
        if (cachedGame == null) {
            cachedGame = new PkGame(getEnvironment(), gameLifecycle);
        }
        return cachedGame;
    }

    @Override
    public MatchGameHandler createMatchGame(IMatchGameLifecycle gameLifecycle) {
        // Null tells the caller that this factory has no match handler; the select callback below
        // works the same way.
        return null;
    }

    @Override
    public SelectCallBackHandler createSelectCallBack(ISelectCallBack selectCallBack) {
        return null;
    }
}
