/*
 * Passes the flag from the game's hg.optMask request to the video loader's setPreviewPaused.
 */
package com.yy.game.module.jscallappmodule.handlers.videohandlers

import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.base.utils.json.JsonParser
import com.yy.game.module.video.arloader.VideoRecorderLoader
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler

/**
 * The loader may be null, and then every request does nothing.
 */
class OptMaskHandler(private val videoLoader: VideoRecorderLoader?) : IGameCallAppHandler {
    override fun getTypeCallback(): String? {
        return ""
    }

    override fun getEventCallback(): CocosProxyType? {
        return null
    }

    override fun getType(): String {
        return "hg.optMask"
    }

    override fun getEvent(): CocosProxyType? = null

    /**
     * Only String payloads are read. The "isShow" field is passed as the paused value, so
     * {"isShow":true} calls setPreviewPaused(true). No reply is sent.
     */
    override fun <E : Any?> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        (reqJson as? String)?.apply {
            val json = JsonParser.obtainJSONObject(this)
            val isShow = json.optBoolean("isShow")
            videoLoader?.run {
                setPreviewPaused(isShow)
            }
        }
    }

}
