/*
 * Runnable that puts the given code and msg into a new JSON object and passes its string form to
 * the game through callGame, for example code 1003 with an empty msg.
 */
package com.yy.game.module.jscallappmodule.handlers.comhandlers.officialMsg

import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack

/**
 * @Description: 结果分发任务，可以将结果分发到 game层
 */
internal class ResultDispatchTask(
    private val code: Int,
    private val msg: String,
    private val callback: IComGameCallAppCallBack
) : Runnable {

    override fun run() {
        val obj = JsonParser.obtainJSONObject()
        obj.put("code", code)
        obj.put("msg", msg)
        callback.callGame(obj.toString())
    }
}
