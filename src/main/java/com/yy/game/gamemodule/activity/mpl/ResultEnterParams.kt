package com.yy.game.gamemodule.activity.mpl

import com.yy.hiyo.game.service.bean.GamePlayContext

/**
 * The finished MPL game whose result page is shown.
 */
data class ResultEnterParams(val playContext: GamePlayContext, val roomId: String, val gid: String)
