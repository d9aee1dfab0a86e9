/*
 * Starts video recording when the game sends hg.startRecord, with an optional duration. It wraps
 * the game callback in StartRecordCallback for the loader.
 */
package com.yy.game.module.jscallappmodule.handlers.videohandlers

import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.base.utils.json.JsonParser
import com.yy.game.module.video.arloader.VideoRecorderLoader
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler

/**
 * 开启录制
 */
class StartRecordHandler(private val videoRecorderLoader: VideoRecorderLoader) : IGameCallAppHandler {

    /**
     * Replies use this key, which is separate from the hg.startRecord request key.
     */
    override fun getTypeCallback(): String? {
        return "hg.onRecordStart.callback"
    }

    override fun getEventCallback(): CocosProxyType? {
        return null
    }


    override fun getType(): String {
        return "hg.startRecord"
    }

    override fun getEvent(): CocosProxyType? {
        return null
    }

    override fun <E> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        // The value -1 is used when the payload is not a String or has no recordDuration, while
        // {"recordDuration":15} passes 15. Recording is started in either case.
        var recordDuration = -1
        if (reqJson is String) {
            val json = JsonParser.obtainJSONObject(reqJson)
            recordDuration = json.optInt("recordDuration", -1)
        }
        videoRecorderLoader.startRecord(StartRecordCallback(callback), recordDuration)
    }
}
