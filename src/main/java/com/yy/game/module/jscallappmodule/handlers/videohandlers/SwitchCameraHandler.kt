/*
 * Switches the video loader's camera when the game sends hg.switchCamera.
 */
package com.yy.game.module.jscallappmodule.handlers.videohandlers

import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.game.module.video.arloader.VideoRecorderLoader
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler

/**
 * The loader is nullable, and with null the request does nothing.
 */
class SwitchCameraHandler(private val videoLoader: VideoRecorderLoader?) : IGameCallAppHandler {
    override fun getTypeCallback(): String? {
        return ""
    }

    override fun getEventCallback(): CocosProxyType? {
        return null
    }

    override fun getType(): String {
        return "hg.switchCamera"
    }

    override fun getEvent(): CocosProxyType? =null

    /**
     * The payload is ignored and the game gets no reply.
     */
    override fun <E : Any?> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        videoLoader?.switchCamera()
    }

}
