/*
 * Implemented by the window's controller; ResultWindow calls both methods from its two buttons.
 */
package com.yy.game.gamemodule.activity.mpl

/**
 * The actions of the MPL result window.
 */
interface MplRankListener {
    fun onPlayAgain()
    fun onClose()
}
