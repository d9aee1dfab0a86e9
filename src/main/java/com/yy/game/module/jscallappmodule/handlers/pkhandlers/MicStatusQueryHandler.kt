/*
 * Answers the game's query for one user's microphone state. A String payload is parsed for a uid,
 * and the room's mic status list from the PkGame.Callback game context is scanned for that uid. A
 * MicStatusBean goes back through the callback, holding 1 for an open mic and 0 otherwise.
 */
package com.yy.game.module.jscallappmodule.handlers.pkhandlers

import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.json.JsonParser
import com.yy.game.gamemodule.pkgame.PkGame
import com.yy.game.module.jscallappmodule.model.GetRelationBean
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler
import com.yy.hiyo.voice.base.bean.MicStatusBean

/**
 * This is Description 查询用户麦克风状态
 *
 */
class MicStatusQueryHandler(val iPkGameCallAppCallback: PkGame.Callback) : IGameCallAppHandler {
    override fun getTypeCallback(): String {
        return ""
    }

    override fun getEventCallback(): CocosProxyType? {
        return CocosProxyType.micStatusQueryCallBack
    }

    override fun getType(): String {
        return ""
    }

    /**
     * Requests arrive under micStatusQuery and replies go out under micStatusQueryCallBack, while
     * both type strings are empty.
     */
    override fun getEvent(): CocosProxyType {
        return CocosProxyType.micStatusQuery
    }

    /**
     * Non-String payloads are dropped without any reply.
     */
    override fun <E> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        if (reqJson is String) {
            queryMicStatus(reqJson, callback)
        }
    }

    fun queryMicStatus(reqJson: String, callback: IComGameCallAppCallBack) {
        // The work runs inside a runnable given to YYTaskExecutor.execute. Any exception in
        // parsing the GetRelationBean or in the room lookup is caught and logged, and then the
        // game gets no reply.
        YYTaskExecutor.execute(object : YYTaskExecutor.RunnableEx {
            override fun run() {
                try {
                    val relationBean = JsonParser.parseJsonObject(reqJson, GetRelationBean::class.java) as GetRelationBean
                    val uid = relationBean.getUid()
                    // Example: uid 100 listed with its mic open gives MicStatusBean(100, 1), and
                    // uid 200 not in the list gives MicStatusBean(200, 0) below. The loop does not
                    // stop at a match, so a uid listed twice is answered twice.
                    var queryed = false
                    for (mic in iPkGameCallAppCallback.getGameContext().room.getRoomUserMicStatusList()) {
                        if (mic.getUid() == uid) {
                            queryed = true
                            callback.callGame(
                                MicStatusBean(
                                    mic.getUid(),
                                    if (mic.isMicOpen()) 1 else 0
                                )
                            )
                        }
                    }

                    if (!queryed) {
                        callback.callGame(
                            MicStatusBean(
                                uid,
                                0
                            )
                        )
                    }
                } catch (e: Exception) {
                    MLog.error("MicStatusQueryHandler", e)
                }
            }
        })
    }
}
