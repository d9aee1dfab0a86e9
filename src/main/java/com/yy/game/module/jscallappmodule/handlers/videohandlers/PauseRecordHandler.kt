/*
 * Pauses video recording when the game sends hg.pauseRecord.
 */
package com.yy.game.module.jscallappmodule.handlers.videohandlers

import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.game.module.video.arloader.VideoRecorderLoader
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler

/**
 *
 *
 * @Description 暂停录制
 */
class PauseRecordHandler(private val videoRecorderLoader: VideoRecorderLoader) : IGameCallAppHandler {

    override fun getTypeCallback(): String? {
        return ""
    }

    override fun getEventCallback(): CocosProxyType? {
        return null
    }


    /**
     * This is the only non-empty key, since the callback type is empty and both events are null.
     */
    override fun getType(): String {
        return "hg.pauseRecord"
    }

    override fun getEvent(): CocosProxyType? {
        return null
    }

    /**
     * The payload is ignored and the callback is never used, so the game gets no reply from this
     * handler.
     */
    override fun <E> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        videoRecorderLoader.pauseRecord()
    }
}
