/*
 * Handles the game's hg.createVideo.pause request by asking GameVideoHandler to pause the video
 * tied to the callback's id. The payload is only checked to be a String; its content is never
 * read.
 */
package com.yy.game.module.jscallappmodule.handlers.comhandlers.videohandlers

import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.game.module.video.GameVideoHandler
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler

class VideoPauseHandler(private val mCallBack: GameVideoHandler) : IGameCallAppHandler {
    override fun getTypeCallback(): String? {
        return "hg.createVideo.onPause"
    }

    override fun getEventCallback(): CocosProxyType? {
        return null
    }

    override fun getType(): String {
        return "hg.createVideo.pause"
    }

    override fun getEvent(): CocosProxyType? {
        return null
    }

    override fun <E : Any?> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        if (reqJson is String) {
            // The callback's id is the only key passed, the same kind of value VideoCreateHandler
            // stores as callbackId.
            mCallBack.pauseVideo(callback.id, callback)
        }
    }

}
