package com.yy.game.gamemodule;

import com.yy.base.logger.MLog;

/**
 * Logs the game module's flow under one tag prefix.
 */
public class GameLogger {
    public static void log(String tag, String format, Object... args) {
        MLog.info("GameLogger_" + tag, format, args);
    }
}
