/*
 * Adds a play effect to the video recorder when the game sends hg.addPlayEffect, which is also
 * declared as its callback type.
 */
package com.yy.game.module.jscallappmodule.handlers.videohandlers

import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.base.utils.json.JsonParser
import com.yy.game.module.video.arloader.VideoRecorderLoader
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler

class AddPlayEffectHandler(private val videoRecorderLoader: VideoRecorderLoader) : IGameCallAppHandler {

    override fun getTypeCallback(): String? {
        return "hg.addPlayEffect"
    }

    override fun getEventCallback(): CocosProxyType? {
        return null
    }


    override fun getType(): String {
        return "hg.addPlayEffect"
    }

    override fun getEvent(): CocosProxyType? {
        return null
    }

    /**
     * Only String payloads are handled. The "path" field becomes the effect key, so
     * {"path":"a.png"} passes "a.png". A second object from JsonParser.obtainJSONObject() and the
     * game callback are wrapped together in AddEffectCallback and handed to addEffect.
     */
    override fun <E> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        (reqJson as? String)?.apply {
            val json = JsonParser.obtainJSONObject(this)
            val key = json.optString("path")
            val res = JsonParser.obtainJSONObject()
            videoRecorderLoader.addEffect(key, AddEffectCallback(res, callback))
        }
    }
}
