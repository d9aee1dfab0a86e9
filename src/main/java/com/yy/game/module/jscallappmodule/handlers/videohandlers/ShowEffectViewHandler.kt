/*
 * Shows the recorder's effect view at the margins given in the game's hg.showEffectView request.
 */
package com.yy.game.module.jscallappmodule.handlers.videohandlers

import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.base.utils.json.JsonParser
import com.yy.game.module.video.arloader.VideoRecorderLoader
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler

class ShowEffectViewHandler(private val videoRecorderLoader: VideoRecorderLoader) : IGameCallAppHandler {

    override fun getTypeCallback(): String? {
        return ""
    }

    override fun getEventCallback(): CocosProxyType? {
        return null
    }


    /**
     * Only the type key is set, with no callback type or event declared, and callApp never uses
     * its callback.
     */
    override fun getType(): String {
        return "hg.showEffectView"
    }

    override fun getEvent(): CocosProxyType? {
        return null
    }

    /**
     * Non-String payloads are ignored. Both margins are read as ints, so
     * {"startMargin":20,"topMargin":40} calls showView(20, 40).
     */
    override fun <E> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        (reqJson as? String)?.apply {
            val json = JsonParser.obtainJSONObject(this)
            val startMargin = json.optInt("startMargin")
            val topMargin = json.optInt("topMargin")
            videoRecorderLoader.showView(startMargin, topMargin)
        }
    }
}
