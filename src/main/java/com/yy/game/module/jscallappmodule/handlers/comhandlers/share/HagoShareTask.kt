/*
 * Runs one share request from the game. The JSON payload is parsed into HagoShareData, wrapped in
 * ShareData and handed to IIntlShareService.share, whose callback reports a shareCode to the game.
 * An invite-click statistic is sent with the parsed data's id right after share is called, without
 * waiting for the result.
 */
package com.yy.game.module.jscallappmodule.handlers.comhandlers.share

import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.share.base.IIntlShareService
import com.yy.hiyo.share.base.IShareResultCallback
import com.yy.socialplatformbase.data.HagoShareData
import com.yy.socialplatformbase.data.ShareData
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

internal class HagoShareTask(private val reqJson: Any, private val callback: IComGameCallAppCallBack) : Runnable {
    override fun run() {
        val hagoShareData = JsonParser.parseJsonObject(reqJson as String, HagoShareData::class.java) as HagoShareData?
        val shareData = ShareData.builder().hagoShareData(hagoShareData).build()
        (ServiceManagerProxy.getService(IIntlShareService::class.java) as IIntlShareService)
            .share(13, shareData, object : IShareResultCallback {
                override fun onResult(code: Int, msg: String) {
                    val result = JsonParser.obtainJSONObject()
                    // Only code 1 maps to shareCode 1; any other code, such as 0 or 2, becomes 0.
                    result.put("shareCode", if (code == 1) 1 else 0)
                    callback?.callGame(result.toString())
                }
            })
        // If the payload parsed to null, gid is reported as null.
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId("20042069").put("function_id", "start_game_invite_click")
                .put("gid", hagoShareData?.id).put("invite_source", "3")
                .put("invite_type", "2")
        )
    }
}
