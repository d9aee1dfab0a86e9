/*
 * The calls a player makes on its game view: attach and detach, top-window changes, the loading
 * screen, and the container that BaseGameController's video controller is laid over.
 */
package com.yy.game.gamemodule.base.gameview

import android.view.ViewGroup
import com.yy.framework.core.ui.AbstractWindow
import com.yy.hiyo.game.base.bean.GameInfo

/** A game's view as its player drives it. */
interface GameViewInterface {
    fun attachContainer()

    fun detachContainer()

    fun onTopWindowChanged(isTop: Boolean, curTopWin: AbstractWindow)

    fun showLoading(gameInfo: GameInfo)

    fun hideLoading()

    /** The view that holds the game, or null before it is attached. */
    fun getGameContainer(): ViewGroup?
}
