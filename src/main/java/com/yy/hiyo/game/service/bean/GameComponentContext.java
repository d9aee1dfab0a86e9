/*
 * Plays a game inside a room's window. The room supplies the view container and the bridge for the
 * game's requests, and it gets the game's callable functions through the register once the game
 * attaches.
 */
package com.yy.hiyo.game.service.bean;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.callback.IComponentGameFunc;
import com.yy.hiyo.game.service.callback.IGameFuncRegister;
import com.yy.hiyo.game.service.callback.IGameViewCallback;
import com.yy.hiyo.game.service.callback.IRoomGameBridge;

/** A game played as a component of a room, in the room's window. */
public class GameComponentContext extends GamePlayContext {
    public IGameViewCallback gameViewCallback;
    /**
     * After this, the room holds the IComponentGameFunc it uses to call or notify the game.
     */
    public IGameFuncRegister<IComponentGameFunc> gameFuncRegister;
    public IRoomGameBridge roomGameBridge;
    /**
     * windowTag names the room window the game belongs to.
     */
    public String windowTag;

    public GameComponentContext(GameInfo gameInfo, GameContextDef.JoinFrom from) {
        super(gameInfo, from);
    }
}
