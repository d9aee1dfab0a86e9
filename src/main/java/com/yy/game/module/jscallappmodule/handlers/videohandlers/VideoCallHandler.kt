/*
 * Answers hg.isSupportRecord by checking whether a video record service is registered.
 */
package com.yy.game.module.jscallappmodule.handlers.videohandlers

import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler
import com.yy.hiyo.videorecord.IVideoRecordService
import org.json.JSONObject

/**
 * Tells the game whether this app can record video, without touching any recorder.
 */
class VideoCallHandler : IGameCallAppHandler {
    /**
     * Replies reach the game on hg.isSupportRecord.callback.
     */
    override fun getTypeCallback(): String? = "hg.isSupportRecord.callback"

    override fun getEventCallback(): CocosProxyType? = null

    override fun getType(): String = "hg.isSupportRecord"

    override fun getEvent(): CocosProxyType? = null

    override fun <E> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        // Support means only that the service lookup returned non-null; the request content is
        // ignored.
        val support = ServiceManagerProxy.getService(IVideoRecordService::class.java) != null
        // The reply is either {"support":true} or {"support":false}.
        callback.callGame(JSONObject().put("support", support).toString())
    }
}
