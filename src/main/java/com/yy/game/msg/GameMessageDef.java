package com.yy.game.msg;

/**
 * Message ids of the game module.
 */
public class GameMessageDef {
    public static final int SHOW_GAME_EXIT_RECOMMEND = 0x5A0801;
    /** A PK game has finished; obj is its GameResultBean. */
    public static final int PK_GAME_RESULT = 1510;
}
