package com.yy.hiyo.game.service.bean;

public class GameContextDef {
    /** Where a game was started from. */
    public enum JoinFrom {
        FROM_HOME, FROM_PLAY_AGAIN
    }
}
