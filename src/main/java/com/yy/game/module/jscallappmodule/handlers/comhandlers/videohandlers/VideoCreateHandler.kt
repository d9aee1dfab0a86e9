/*
 * Turns the game's hg.createVideo request into a VideoConfig and asks GameVideoHandler to play it.
 * Each field is read from the JSON payload with a fallback. The callback's id is stored in the
 * config, and the same callback is passed to playVideo along with it. A parse exception is logged
 * and no video is started.
 */
package com.yy.game.module.jscallappmodule.handlers.comhandlers.videohandlers

import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.base.logger.MLog
import com.yy.base.utils.json.JsonParser
import com.yy.game.module.video.GameVideoHandler
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler

class VideoCreateHandler(private val mCallBack: GameVideoHandler) : IGameCallAppHandler {

    override fun getTypeCallback(): String? {
        return "hg.createVideo.onStart"
    }

    override fun getEventCallback(): CocosProxyType? {
        return null
    }

    override fun getType(): String {
        return "hg.createVideo"
    }

    override fun getEvent(): CocosProxyType? {
        return null
    }

    override fun <E: Any?> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        if (reqJson is String) {
            try {
                val data = JsonParser.obtainJSONObject(reqJson)
                // Missing keys fall back to defaults: a payload of only a src gives a 300x300
                // video at (0,0), objectFit cover, dataSource 1, not looping and not muted.
                val config = VideoConfig().apply {
                    width = data.optInt("width", 300)
                    height = data.optInt("height", 300)
                    x = data.optInt("x", 0)
                    y = data.optInt("y", 0)
                    src = data.optString("src", "")
                    objectFit = data.optString("objectFit", "cover")
                    dataSource = data.optInt("dataSource", 1)
                    loop = data.optBoolean("loop", false)
                    muted = data.optBoolean("muted", false)
                    callbackId = callback.id
                }
                mCallBack.playVideo(config, callback)

            } catch (e: Exception) {
                MLog.error("GameVideoCreateHandler", "parseConfig error, ${e.message}")
            }
        }
    }


    /**
     * Plain holder for the video settings. objectFit defaults to empty here, while callApp fills
     * in cover when the key is absent.
     */
    class VideoConfig {
        var src: String = ""
        var width: Int = 300
        var height: Int = 300
        var loop: Boolean = false
        var x: Int = 0
        var y: Int = 0
        var muted: Boolean = false
        var objectFit: String = ""
        var callbackId: Long = 0
        var dataSource: Int = 1
    }

    companion object {

    }
}
