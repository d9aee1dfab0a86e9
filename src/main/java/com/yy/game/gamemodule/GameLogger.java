/*
 * Prefixes every tag with "Game_"; log and info both write at info level and debug at debug level,
 * with format and args passed on unchanged.
 */
package com.yy.game.gamemodule;

import com.yy.base.logger.MLog;

/** The game module's log, under one tag prefix. */
public class GameLogger {
    public static void log(String tag, String format, Object... args) {
        MLog.info("Game_" + tag, format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        MLog.debug("Game_" + tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        MLog.info("Game_" + tag, format, args);
    }
}
