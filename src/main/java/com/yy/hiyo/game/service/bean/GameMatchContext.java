package com.yy.hiyo.game.service.bean;

/**
 * A game started by matching an opponent.
 */
public class GameMatchContext extends GamePlayContext {
    public GameMatchContext(GameContextDef.JoinFrom from) {
        super(from);
    }
}
