/*
 * Defines the entry points a play can start from, each with a fixed int id.
 */
package com.yy.hiyo.game.service.bean;

public class GameContextDef {
    /** Where the user came from when a game starts. */
    public enum JoinFrom {
        /**
         * getId gives 1, 2 or 3, not the ordinal, so a reordering does not change the ids.
         */
        FROM_HOME(1), FROM_ROOM(2), FROM_PLAY_AGAIN(3);

        private final int id;

        JoinFrom(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
