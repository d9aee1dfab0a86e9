/*
 * Missing fields become 0 or an empty nick in either converter.
 */
package com.yy.game.gamemodule.activity.mpl

import net.ihago.activity.srv.mpl.PkResult
import net.ihago.activity.srv.mpl.SingleResult

/**
 * Turns the server's MPL results into result page rows, ranked from 1.
 */
object ResultConverter {
    /** Winners come first. */
    fun convertPkResults(results: List<PkResult>): List<GameResultItem> {
        // The sort is stable: winners come first, a null win counts as a loss, and server order is
        // kept within each group; rank is position plus 1.
        return results.sortedByDescending { it.win == true }.mapIndexed { index, it ->
            GameResultItem(index + 1, it.uid ?: 0, it.nick ?: "", it.score ?: 0, it.award ?: 0)
        }
    }

    fun convertSingleResults(results: List<SingleResult>): List<GameResultItem> {
        // Missing ranks sort last but show as 0.
        return results.sortedBy { it.rank ?: Int.MAX_VALUE }.map {
            GameResultItem(it.rank ?: 0, it.uid ?: 0, it.nick ?: "", it.score ?: 0, it.award ?: 0)
        }
    }
}
