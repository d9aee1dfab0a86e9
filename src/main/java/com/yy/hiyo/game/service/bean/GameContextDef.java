package com.yy.hiyo.game.service.bean;

public class GameContextDef {
    /** Where the user came from when a game was started. */
    public enum JoinFrom {
        FROM_HOME(1), FROM_PLAY_AGAIN(2);

        private final int id;

        JoinFrom(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
