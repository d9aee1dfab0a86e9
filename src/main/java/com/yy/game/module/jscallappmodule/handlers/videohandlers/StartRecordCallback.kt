/*
 * Turns each recorder event into a new JSON object holding a type and one value, sent to the game
 * as a string.
 */
package com.yy.game.module.jscallappmodule.handlers.videohandlers

import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.videorecord.IRecordCallbackV2
import org.json.JSONObject

/**
 * Hands the recording's start, progress, end (the video's path under the game folder) and error to
 * the game, each as {"type":..} with its value.
 */
class StartRecordCallback(private val callback: IComGameCallAppCallBack) : IRecordCallbackV2 {
    /**
     * A new object per call keeps events from sharing keys, e.g. error 5 sends
     * {"type":"error","code":5}.
     */
    private fun send(type: String, key: String, value: Any) {
        callback.callGame(JSONObject().put("type", type).put(key, value).toString())
    }

    override fun onRecordStart(state: Boolean) = send("start", "state", state)

    /**
     * The float is widened to Double before it is put, e.g. 1.5f is sent as "seconds":1.5.
     */
    override fun onRecordProgress(seconds: Float) = send("progress", "seconds", seconds.toDouble())

    override fun onRecordEnd(filepath: String) = send("end", "path", filepath)

    override fun onRecordError(code: Int) = send("error", "code", code)
}
