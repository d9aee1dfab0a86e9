/*
 * Writes one debug log line with the play info's string form each time it runs, and changes no
 * state.
 */
package com.yy.game.growth

import com.yy.base.logger.MLog
import com.yy.hiyo.game.base.bean.GamePlayInfo

/**
 * Logs the game being played, for debug builds.
 */
internal class PlayingInfoRunnable(private val info: GamePlayInfo) : Runnable {
    override fun run() {
        MLog.debug("PlayingInfoRunnable", "playing %s", info)
    }
}
