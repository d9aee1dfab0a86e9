/*
 * Reports an effect result by writing code, and on success the id, into the given JSON object and
 * sending it to the game as a string.
 */
package com.yy.game.module.jscallappmodule.handlers.videohandlers

import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.videorecord.IVideoRecord
import org.json.JSONObject

/**
 * Hands the added effect's id (code 0) or the failure code to the game in the given result object.
 */
class AddEffectCallback(private val res: JSONObject, private val callback: IComGameCallAppCallBack) :
    IVideoRecord.IAddEffectCallback {
    override fun onSuccess(id: Int) {
        // put changes res itself, so the reply also carries any keys res already held, e.g. {...,
        // "code":0, "id":3}.
        callback.callGame(res.put("code", 0).put("id", id).toString())
    }

    override fun onFail(code: Int) {
        // On failure only code is written, e.g. code 2 sends {..., "code":2}.
        callback.callGame(res.put("code", code).toString())
    }
}
