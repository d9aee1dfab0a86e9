/*
 * Everything lives in the companion. getGamesDir derives the folder from the application context,
 * which must be set first, and getTotalSize walks it recursively, adding up regular file sizes; a
 * missing folder gives 0.
 */
package com.yy.game.download.version

import com.yy.base.env.RuntimeContext
import java.io.File

/**
 * The downloaded games, kept in the app's "game" folder (as GamePathUtils builds their paths), one sub-folder per game.
 */
class GameVersion {
    companion object {
        fun getGamesDir(): File = File(RuntimeContext.sApplicationContext.filesDir, "game")

        /** Bytes taken by all downloaded game files. */
        fun getTotalSize(): Long = getGamesDir().walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }
}
