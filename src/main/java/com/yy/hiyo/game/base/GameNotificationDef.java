package com.yy.hiyo.game.base;

/**
 * Notification ids of the game module.
 */
public class GameNotificationDef {
    /** A single game reports a result while it plays; extObj is the result string. */
    public static final int SINGLE_GAME_SHOW_TOAST_VIEW = 28101;
}
