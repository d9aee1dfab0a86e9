package com.yy.hiyo.game.service.bean;

public class GameContextDef {
    /** Where the user entered a game from. */
    public enum JoinFrom {
        FROM_HOME, FROM_PLAY_AGAIN
    }
}
