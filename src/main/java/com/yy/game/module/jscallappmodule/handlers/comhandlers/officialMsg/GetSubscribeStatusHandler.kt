/*
 * Answers the game's subscribe-status query. callApp takes a JSON string with a gameId, asks
 * IGameOfficialMsgService for the player's sub-account info, and maps the reply to a code. On
 * success the code is 1003 when a member record is present, -1 when no data came back or pop_mode
 * is NOTHING, and 1000 otherwise. On failure the service's error code and message are passed on
 * unchanged. Every outcome goes through reportResult, which logs it and queues a
 * ResultDispatchTask on YYTaskExecutor to send code and msg back to the game.
 */
package com.yy.game.module.jscallappmodule.handlers.comhandlers.officialMsg

import com.yy.appbase.callback.ICommonCallback
import com.yy.appbase.extensions.getTAG
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.StringUtils
import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler
import com.yy.hiyo.game.service.IGameOfficialMsgService
import net.ihago.base.api.subaccount.GetMySubAccountInfoResp
import net.ihago.base.api.subaccount.PopWindowMode

class GetSubscribeStatusHandler : IGameCallAppHandler {
    override fun getTypeCallback(): String? = "hg.getGameSubscribeStatus.callback"

    override fun getEventCallback(): CocosProxyType? = CocosProxyType.getGameSubscribeStatusCallback

    override fun getType(): String = "hg.getGameSubscribeStatus"

    override fun getEvent(): CocosProxyType? = CocosProxyType.getGameSubscribeStatus

    override fun <E : Any?> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        // Requests that are not a String are ignored, and no reply is sent for them.
        if (reqJson is String) {
            fetchSubscribeStatus(reqJson, callback)
        }
    }

    private fun fetchSubscribeStatus(json: String, callback: IComGameCallAppCallBack) {
        val params = JsonParser.obtainJSONObject(json)
        val gameId = params.getString("gameId")
        // If gameId is empty, or the service manager or service can't be obtained, the query is
        // skipped and the game gets no reply.
        if (StringUtils.isNotEmpty(gameId)) {
            ServiceManagerProxy.getServiceManager()
                ?.getService(IGameOfficialMsgService::class.java)
                ?.let { service ->
                    service.getSubAccountInfo(gameId, object : ICommonCallback<GetMySubAccountInfoResp> {
                        override fun onSuccess(data: GetMySubAccountInfoResp?, vararg ext: Any?) {
                            var code = -1
                            var msg = ""
                            // Branches are checked in order, so a present member wins over
                            // pop_mode: a subscribed user gets 1003 even when pop_mode is NOTHING.
                            when {
                                data == null -> {
                                    code = -1
                                    msg = "can not get account info"
                                }
                                !data.member.__isDefaultInstance() -> {
                                    // 如果存在member那么就是订阅过了
                                    code = 1003
                                }
                                data.pop_mode.value == PopWindowMode.NOTHING.value -> {
                                    code = -1
                                    msg = "has not ab permission"
                                }
                                else -> {
                                    code = 1000
                                }
                            }
                            reportResult(code, callback, msg)
                        }

                        override fun onFail(errCode: Int, msg: String?, vararg ext: Any?) {
                            // A null message becomes an empty string, so the reply always carries
                            // a msg value.
                            reportResult(errCode, callback, msg ?: "")
                        }
                    })
                }
        }
    }

    private fun reportResult(code: Int, callback: IComGameCallAppCallBack, msg: String) {
        MLog.debug(getTAG(), "code:$code, msg:$msg")
        YYTaskExecutor.execute(ResultDispatchTask(code, msg, callback))
    }
}
