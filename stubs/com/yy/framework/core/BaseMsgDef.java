// Stand-in for the app framework's message and notification ids that the module uses.
package com.yy.framework.core;

public class BaseMsgDef {
    public static final int MSG_CHECK_SHORTCUT_EXIST = 0x5A0802;
    public static final int MSG_SHARE_STREAK_WIN = 1501;
    public static final int MSG_SHARE_GAME_MASTER = 1502;
    public static final int SHOW_WINNING_STREAK_DIALOG = 1503;
    public static final int MSG_GAME_FIRST_PAGE_AUTO_TEST = 1001;
    /** Notification: the app came to the front (extObj Boolean.TRUE) or went to the back (FALSE). */
    public static final int N_FOREGROUND_CHANGE = 1002;
    /** Notification: the app is closing. */
    public static final int N_APP_EXIT = 1003;
    public static final int MSG_HIDE_NOTIFY_TOAST = 11001;
}
