/*
 * Describes a request to open the game select page; no game is set at construction.
 */
package com.yy.hiyo.game.service.bean;

/**
 * Opens the game select page.
 */
public class GameSelectContext extends GamePlayContext {
    public GameSelectContext(GameContextDef.JoinFrom from) {
        super(from);
    }
}
