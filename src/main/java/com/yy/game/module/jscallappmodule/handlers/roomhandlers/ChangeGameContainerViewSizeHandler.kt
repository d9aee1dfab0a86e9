/*
 * Forwards the game's request to resize its container view to the room game bridge, passing the
 * payload through without parsing it.
 */
package com.yy.game.module.jscallappmodule.handlers.roomhandlers

import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler

/**
 * 调整游戏容器尺寸
 */
class ChangeGameContainerViewSizeHandler(private val playerCallback: RoomGameHandler) : IGameCallAppHandler {

    override fun getTypeCallback(): String? {
        return ""
    }

    override fun getEventCallback(): CocosProxyType? {
        // No reply event is declared, and callApp never uses its callback.
        return null
    }

    override fun getType(): String {
        return ""
    }

    override fun getEvent(): CocosProxyType? {
        return CocosProxyType.changeGameContainerViewSize
    }

    override fun <E> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        // The `as String` cast throws for any other payload type, and a null bridge makes the call
        // do nothing.
        playerCallback.getRoomGameBridge()?.changeGameContainerViewSize(reqJson as String)
    }
}
