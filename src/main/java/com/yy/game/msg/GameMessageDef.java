/*
 * Integer message ids of the game module; several carry a note on what obj or the Bundle holds.
 * The class holds only constants.
 */
package com.yy.game.msg;

/**
 * Message ids of the game module.
 */
public class GameMessageDef {
    public static final int SHOW_GAME_EXIT_RECOMMEND = 0x5A0801;
    /** An AR game opens; obj is its GamePlayContext. */
    public static final int OPEN_AR_GAME = 0x5A0807;
    /** A PK game has finished; obj is its GameResultBean. */
    public static final int PK_GAME_RESULT = 1510;
    /**
     * No payload is noted for this id.
     */
    public static final int OPEN_REMOTE_DEBUG = 1601;
    /** Sync; Bundle: single_game_result, single_game_room_id, single_game_id, single_game_result_window_visibility. */
    public static final int SHOW_SINGLE_GAME_RESULT = 28001;
    /** Bundle: gameId, record. */
    public static final int UPLOAD_SINGLE_GAME_RECORD = 28002;
    public static final int OPEN_SINGLE_GAME_RANK = 28003;
    public static final int SINGLE_GAME_RESULT_EXIT = 28004;
    /** Opens the single-game list; obj: the game id to show first, or null. */
    public static final int OPEN_SINGLE_GAME_LIST = 28005;
}
