// Stand-in for the app's notification ids that the module uses.
package com.yy.appbase.notify;

public class NotificationIdDef {
    /** A single game's score was updated; extObj is its SingleGameResultData. */
    public static final int SINGLE_GAME_SCORE_UPDATE = 28301;
    /** A game's win and play counts came from the server; extObj is the game id. */
    public static final int GAME_WIN_DATA_UPDATE = 28302;
}
