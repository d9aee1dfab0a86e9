/*
 * Opens a game in a container owned by another module. That module supplies its player callback
 * and gets the game's functions through the register.
 */
package com.yy.hiyo.game.service.bean;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.callback.IGameFuncRegister;
import com.yy.hiyo.game.service.callback.IOpenGameFunc;
import com.yy.hiyo.game.service.callback.IOpenPlayerCallback;

/** A game that another module opens in a container of its own. */
public class OpenGameContext extends GamePlayContext {
    public IOpenPlayerCallback iOpenPlayerCallback;
    public IGameFuncRegister<IOpenGameFunc> gameFuncRegister;
    /**
     * Whether a loading page shows while the game loads.
     */
    public boolean showLoadingPage;

    public OpenGameContext(GameInfo gameInfo, GameContextDef.JoinFrom from) {
        super(gameInfo, from);
    }
}
