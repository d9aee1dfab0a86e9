/*
 * Declares how a load reports its downloads: a GameLoadInfo pairs an optional Reporter with extra
 * data that is handed back on each report.
 */
package com.yy.game.gamemodule.loader

/** Loads a game's files. */
abstract class BaseGameLoader {
    /** What one load reports its downloads to, with its own extra data. */
    class GameLoadInfo(val reporter: Reporter?, val extra: Any?)

    interface Reporter {
        fun report(url: String, code: Int, elapsedMs: Long, extra: Any?)
    }
}
