/*
 * Sends one statistics event per call under a fixed event id, with every value turned into a
 * string. The result field is added only when a result is given, so callers omit it rather than
 * pass a placeholder.
 */
package com.yy.game.gamemodule.activity.mpl

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * Statistics of the MPL pages: the game, the contest, the page and the action, with an optional result.
 */
object MplReport {
    const val EVENT_ID = "20044441"

    fun reportEvent(gid: String, mplId: String, pageId: Int, functionId: Int, result: Int? = null) {
        val event = HiidoEvent.obtain().eventId(EVENT_ID).put("gid", gid).put("mpl_id", mplId)
            .put("page_id", pageId.toString()).put("function_id", functionId.toString())
        if (result != null) {
            event.put("result", result.toString())
        }
        HiidoStatis.reportEvent(event)
    }
}
