/*
 * Sends two MPL RPCs through ProtoManager: a result-page query for a room and user, and a check of
 * whether the MPL activity is running. Replies go to the caller's callback. Timeouts and errors
 * are posted to the main thread, and each returns false so no retry follows. For result-page
 * replies, the game mode picks which ResultConverter method turns the reply into a GameResultItem
 * list.
 */
package com.yy.game.gamemodule.activity.mpl

import com.yy.appbase.callback.ICommonCallback
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.StringUtils
import com.yy.hiyo.proto.ProtoManager
import com.yy.hiyo.proto.callback.IProtoCallback
import net.ihago.activity.srv.mpl.IsMplValidReq
import net.ihago.activity.srv.mpl.IsMplValidRes
import net.ihago.activity.srv.mpl.ResultPageReq
import net.ihago.activity.srv.mpl.ResultPageRes

object MplDataModel {
  /**
   * 查询结算页面
   */
  fun queryResultPage(callback: ResultCallback, uid: Long, roomId: String, gameMode: Int) {
    // The request carries only roomId and uid; gameMode is used only when the reply arrives, to
    // pick the converter.
    val req = ResultPageReq.Builder().roomId(roomId).uid(uid).build()
    MLog.info("MPLDataModel", "roomid : $roomId")
    ProtoManager.getInstance().sendRpc(req, object : IProtoCallback<ResultPageRes>() {
      // Timeout reports failure on the main thread and asks for no retry, as the error path does.
      override fun retryWhenTimeout(canRetry: Boolean): Boolean {
        MLog.info("MPLDataModel", "getResultPage timeout")
        YYTaskExecutor.postToMainThread { callback.onFail("timeout") }
        return false
      }

      override fun retryWhenError(canRetry: Boolean, reason: String?, code: Int): Boolean {
        MLog.info("MPLDataModel", "getResultPage error:$reason")
        // A null reason is reported as an empty string.
        YYTaskExecutor.postToMainThread { callback.onFail(reason ?: "") }
        return false
      }

      override fun onResponse(message: ResultPageRes, code: Long, msg: String?) {
        super.onResponse(message, code, msg)
        // A non-success code calls onFail directly, without posting to the main thread as the
        // timeout and error paths do.
        if (!ProtoManager.isSuccessCode(code)) {
          callback.onFail(msg ?: "")
          MLog.info("MPLDataModel", "getResultPage failed:$msg")
          return
        }
        MLog.info("MPLDataModel", "getResultPage success:" + ",pkResultList:" + message.pkResult
            + ",singleResultList:" + message.singleResults)
        var list: List<GameResultItem>
        // Mode 1 converts pkResult and mode 3 converts singleResults. Any other mode, for example
        // 2, throws inside the callback, so neither onSuccess nor onFail is called.
        when (gameMode) {
          1 -> {
            list = ResultConverter.convertPkResults(message.pkResult)
          }
          3 -> {
            list = ResultConverter.convertSingleResults(message.singleResults)
          }
          else -> {
            throw IllegalArgumentException("not allowed gameMode")
          }
        }
        callback.onSuccess(list)
      }
    })
  }

  /**
   * 查询是否是MPL活动期
   */
  fun queryIsMplValid(callback: ICommonCallback<IsMplValidRes>) {
    MLog.info("MPLDataModel", "getIsMplValid")
    val req = IsMplValidReq.Builder().build()
    ProtoManager.getInstance().sendRpc(req, object : IProtoCallback<IsMplValidRes>() {
      override fun retryWhenTimeout(canRetry: Boolean): Boolean {
        YYTaskExecutor.postToMainThread {
          MLog.error("MPLDataModel", "getIsMplValid retryWhenTimeout")
          // Code 0 marks a timeout and code 1 an error, so the caller can tell the two apart.
          callback.onFail(0, "retryWhenTimeout")
        }
        return false
      }

      override fun retryWhenError(canRetry: Boolean, reason: String?, code: Int): Boolean {
        YYTaskExecutor.postToMainThread {
          val errorMsg = StringUtils.formatWitUSLocal("getIsMplValid retryWhenError, error:%s,code:%d",
              reason, code)
          MLog.error("MPLDataModel", errorMsg)
          callback.onFail(1, errorMsg)
        }
        return false
      }

      // Any reply reaches onSuccess whatever its code, so the caller reads the result fields
      // itself.
      override fun onResponse(message: IsMplValidRes, code: Long, msg: String?) {
        MLog.info("MPLDataModel", "getIsMplValid success")
        callback.onSuccess(message)
      }
    })
  }

  /**
   * Result callback for queryResultPage. onSuccess may receive an empty list, which callers treat
   * as not ready yet.
   */
  interface ResultCallback {
    fun onSuccess(gameResult: List<GameResultItem>)
    fun onFail(msg: String)
  }
}
