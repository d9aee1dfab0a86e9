/*
 * Carries the AR game share dialog's choice of platform back to its caller, together with the game
 * and mode being shared, either of which may be null.
 */
package com.yy.game.gamemodule.argame

import com.yy.hiyo.share.base.BaseShareChannel

/**
 * Told which platform was picked in the AR game's share dialog.
 */
interface GameShareCallback {
    val shareParam: GameShareParam?
    fun onChannelSelected(channel: BaseShareChannel)
}

/**
 * The shared game and the mode it was played in.
 */
data class GameShareParam(val gameId: String?, val innerMode: Int?)
