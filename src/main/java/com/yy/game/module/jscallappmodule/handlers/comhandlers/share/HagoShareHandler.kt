/*
 * Routes the game's hg.hagoShare request. A String payload is wrapped in a HagoShareTask and
 * queued on YYTaskExecutor, which parses it, runs the share and reports the outcome back. Any
 * other payload type is dropped without a reply.
 */
package com.yy.game.module.jscallappmodule.handlers.comhandlers.share

import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler

/**
 * @Description: 游戏分享处理者
 */
class HagoShareHandler : IGameCallAppHandler{

    override fun getTypeCallback(): String? = "hg.hagoShare.callback"

    override fun getEventCallback(): CocosProxyType? = CocosProxyType.nativeShareCallback

    override fun getType(): String = "hg.hagoShare"

    override fun getEvent(): CocosProxyType? = CocosProxyType.nativeShare

    override fun <E : Any?> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        if (reqJson is String) {
            YYTaskExecutor.execute(HagoShareTask(reqJson, callback))
        }
    }

}
