/*
 * Holds the finish-reason codes reported with a finished game, and value() gives the fixed number
 * each reason is sent as, e.g. OVER_TIME is sent as 3.
 */
package com.yy.game.utils;

public class GameStateDef {
    /** Why a game or a match ended, as reported. */
    public enum GAME_FINISH_REASON {
        FORCE_FINISH(1), LOAD_FAIL(2), OVER_TIME(3);

        private final int value;

        GAME_FINISH_REASON(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
