/*
 * Maps the view interface onto a GameRoomView. Loading and detaching go straight to that view,
 * attaching and top-window changes do nothing here, and the container is the view's root.
 */
package com.yy.game.gamemodule.base.gameview

import android.view.ViewGroup
import com.yy.framework.core.ui.AbstractWindow
import com.yy.game.module.gameroom.ui.GameRoomView
import com.yy.hiyo.game.base.bean.GameInfo

/** A game view over the [view] that holds the game, laid out to fill its container. */
abstract class BaseGameView<T : GameRoomView>(val view: T) : GameViewInterface {
    val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    abstract fun getGameView(): T?

    override fun attachContainer() {
    }

    override fun detachContainer() {
        view.detach()
    }

    override fun onTopWindowChanged(isTop: Boolean, curTopWin: AbstractWindow) {
    }

    override fun showLoading(gameInfo: GameInfo) {
        view.showLoading(gameInfo)
    }

    override fun hideLoading() {
        view.hideLoading()
    }

    /**
     * rootView is the view itself while it has no parent, and the cast throws if the root is not a
     * ViewGroup.
     */
    override fun getGameContainer(): ViewGroup? = view.rootView as ViewGroup?
}
