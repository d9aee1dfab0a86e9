package com.yy.game.gamemodule;

import com.yy.base.logger.MLog;

/**
 * The game module's log, one tag per area.
 */
public class GameLogger {
    public static void debug(String tag, String format, Object... args) {
        MLog.debug(tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        MLog.info(tag, format, args);
    }
}
