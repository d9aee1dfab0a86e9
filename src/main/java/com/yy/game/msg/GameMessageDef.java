package com.yy.game.msg;

/**
 * Message ids of the game module.
 */
public class GameMessageDef {
    /** A PK game has finished; obj is its GameResultBean. */
    public static final int PK_GAME_RESULT = 1510;
}
