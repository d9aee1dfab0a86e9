package com.yy.hiyo.game;

/**
 * Message ids of the game base.
 */
public class GameBaseMsgDef {
    /** Messages the game module sends out to the rest of the app. */
    public static class CallOutSide {
        /** Sync; obj: the GameModel; answers Boolean.TRUE when the game is played for an activity. */
        public static final int IS_ACTIVITY_SYNC = 28201;
        /** Sync; obj: the GameModel; answers the activity's method uri (a String). */
        public static final int GET_ACTIVITY_ID_SYNC = 28202;
    }
}
