/*
 * Answers hg.takeSnapshot by asking the recorder loader for a snapshot and replying when its
 * callback fires.
 */
package com.yy.game.module.jscallappmodule.handlers.videohandlers

import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.game.module.video.arloader.VideoRecorderLoader
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler
import com.yy.hiyo.videorecord.IVideoRecord
import org.json.JSONObject

/**
 * Takes a snapshot of the camera preview; the game gets the result and the image's path under the
 * game folder.
 */
class VideoLoaderCallHandler(private val videoRecorderLoader: VideoRecorderLoader) : IGameCallAppHandler {
    override fun getTypeCallback(): String? = "hg.takeSnapshot.callback"

    override fun getEventCallback(): CocosProxyType? = null

    override fun getType(): String = "hg.takeSnapshot"

    override fun getEvent(): CocosProxyType? = null

    override fun <E> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        // The request is ignored, and the reply is sent later from the snapshot callback rather
        // than when callApp returns.
        videoRecorderLoader.takeSnapshot(object : IVideoRecord.ISnapShotCallback {
            override fun onScreenSnapshot(result: Int, path: String) {
                // The raw result code and path are passed through as they come, e.g.
                // {"result":0,"path":"..."}.
                callback.callGame(JSONObject().put("result", result).put("path", path).toString())
            }
        })
    }
}
