/*
 * Handles the server reply for one fetch task and writes the outcome into the shared request
 * manager: the list, version, last raw response and the requesting flag. A transport error gets
 * one retry through requestList when the network is up. A second failure, or a failure with no
 * network, reaches the caller's onError. A successful, non-empty reply whose text differs from the
 * last one replaces the list, merges local play info and writes the raw JSON to the cache file on
 * a worker task.
 */
package com.yy.game.gamemodule.simplegame.single.list.request;

import android.os.SystemClock;

import com.yy.appbase.http.BaseResponseBean;
import com.yy.appbase.http.INetRespCallback;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.filestorage.FileStorageUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.game.gamemodule.simplegame.single.list.data.SingleGameListRsp;

import okhttp3.Call;

class SingleGameListResponseCallback implements INetRespCallback<SingleGameListRsp> {

  final SingleGameListFetchTask fetchTask;
  SingleGameListResponseCallback(SingleGameListFetchTask task) {
    fetchTask = task;
  }

  @Override
  public void onError(Call call, Exception e, int id) {
    MLog.error("SingleGameRequestManager", "[requestSingleGameList] retryed:" + (fetchTask.retried ? "1" : "0"), e);
    // The requesting flag must be cleared before the retry, or requestList's guard would drop it.
    // The retry passes true, so its own error ends in onError. If a success landed within the last
    // 30 seconds, requestList answers onNoUpdate instead of retrying.
    if (!fetchTask.retried && NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
      fetchTask.manager.requesting = false;
      fetchTask.manager.requestList(fetchTask.callback, true);
    } else {
      if (fetchTask.callback != null) {
        fetchTask.callback.onError(e);
      }
      fetchTask.manager.requesting = false;
    }
  }

  @Override
  public void onResponse(final String response, BaseResponseBean<SingleGameListRsp> parsedObject, int id) {
    MLog.info("SingleGameRequestManager", "[requestSingleGameList] response: %s", response);
    // This is set on any reply, even a failed one, so mergePlayInfo can proceed once local play
    // info has also loaded.
    fetchTask.manager.responded = true;
    if (parsedObject != null && parsedObject.isSuccess() && parsedObject.data != null && parsedObject.data.list != null) {
      fetchTask.manager.lastRequestTime = SystemClock.uptimeMillis();
      // The list is replaced only when a callback exists, the list is non-empty and the raw text
      // differs from the previous applied reply. Identical text skips the copy, the version update
      // and the cache write.
      if (fetchTask.callback != null && parsedObject.data.list.size() > 0
          && !StringUtils.equal(fetchTask.manager.lastResponse, response)) {
        fetchTask.manager.gameList.clear();
        fetchTask.manager.gameList.addAll(parsedObject.data.list);
        fetchTask.manager.version = parsedObject.data.version;
        fetchTask.manager.mergePlayInfo();
        fetchTask.manager.lastResponse = response;
        YYTaskExecutor.execute(new Runnable() {
          @Override
          public void run() {
            FileStorageUtils.getInstance().saveToFile(true, response, "singlegamelist");
          }
        });
      } else if (fetchTask.callback != null && fetchTask.manager.gameList != null) {
        fetchTask.manager.mergePlayInfo();
      } else if (fetchTask.callback != null) {
        fetchTask.callback.onNoUpdate();
      }
    } else {
      MLog.error("SingleGameRequestManager", "[requestSingleGameList] request error, msg: %s",
          parsedObject == null ? "null res" : parsedObject.message);
      if (fetchTask.callback != null) {
        fetchTask.callback.onError(new RuntimeException("onResponse error:" +(parsedObject == null ? "null res" : parsedObject.message)));
      }
    }
    // The flag is cleared on every reply path, so the next requestList is not blocked.
    fetchTask.manager.requesting = false;
  }
}
