/*
 * Places a GameRoomView in the container that a ContainerProvider supplies, and shows or hides it
 * as the top window changes. In both overrides the base class's behaviour runs first, before the
 * view is attached, shown or hidden.
 */
package com.yy.game.gamemodule.base.gameview

import android.view.ViewGroup
import com.yy.base.logger.MLog
import com.yy.framework.core.ui.AbstractWindow
import com.yy.game.module.gameroom.ui.GameRoomView

class ComponentGameView(gameView: GameRoomView, private val callback: ContainerProvider) : BaseGameView<GameRoomView>(gameView) {
    private val logTag = "ComponentGameView"
    override fun getGameView(): GameRoomView? {
        return view
    }

    override fun attachContainer() {
        super.attachContainer()
        view.attach(callback.getContainer(), layoutParams)
    }

    override fun onTopWindowChanged(isTop: Boolean, curTopWin: AbstractWindow) {
        super.onTopWindowChanged(isTop, curTopWin)
        if (isTop) {
            // The view is shown only when its window name is non-null and equals the new top
            // window's name; otherwise an error is logged and visibility is left as it was.
            if (view.windowName != null && view.windowName == curTopWin.name) {
                view.show()
            } else {
                MLog.error(logTag, "game view component not at top window")
            }
        } else {
            view.hide()
        }
    }

    interface ContainerProvider {
        fun getContainer(): ViewGroup?
    }
}
