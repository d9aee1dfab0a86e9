// Stand-in for the app framework's message and notification ids that the module uses.
package com.yy.framework.core;

public class BaseMsgDef {
    public static final int MSG_SHARE_STREAK_WIN = 1501;
    public static final int MSG_SHARE_GAME_MASTER = 1502;
    public static final int SHOW_WINNING_STREAK_DIALOG = 1503;
}
