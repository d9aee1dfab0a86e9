package com.yy.game.gamemodule.activity.mpl

/**
 * One row of the MPL result page.
 */
data class GameResultItem(val rank: Int, val uid: Long, val nick: String, val score: Long, val award: Long)
