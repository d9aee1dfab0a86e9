/*
 * Removes a play effect from the video recorder by its numeric id when the game sends
 * hg.removePlayEffect.
 */
package com.yy.game.module.jscallappmodule.handlers.videohandlers

import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.base.utils.json.JsonParser
import com.yy.game.module.video.arloader.VideoRecorderLoader
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler

class RemovePlayEffectHandler(private val videoRecorderLoader: VideoRecorderLoader) : IGameCallAppHandler {

    override fun getTypeCallback(): String? {
        return ""
    }

    override fun getEventCallback(): CocosProxyType? {
        return null
    }


    /**
     * This is the only non-empty key, since the callback type is empty and both events are null,
     * so no reply channel is declared.
     */
    override fun getType(): String {
        return "hg.removePlayEffect"
    }

    override fun getEvent(): CocosProxyType? {
        return null
    }

    /**
     * Non-String payloads are ignored. The "id" field is read as an int, so {"id":3} calls
     * removeEffect(3).
     */
    override fun <E> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        (reqJson as? String)?.apply {
            val json = JsonParser.obtainJSONObject(this)
            videoRecorderLoader.run {
                removeEffect(json.optInt("id"))
            }
        }
    }
}
