/*
 * Reports when the money-low or power-low notice shows, as one statistics event told apart only by
 * its function_id.
 */
package com.yy.game.gamemodule.activity.mpl

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * Statistics of MPL contests.
 */
object MplStatHelper {
    private const val EVENT_ID = "20028823"

    fun reportMoneyLow() = report("money_low_show")

    fun reportPowerLow() = report("power_low_show")

    private fun report(functionId: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(EVENT_ID).put("function_id", functionId))
    }
}
