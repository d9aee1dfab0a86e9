/*
 * Fills the request manager's list from the on-disk cache when the in-memory list is empty, then
 * asks the server for games of mode 3. The request carries the manager's version, which the cache
 * step may have just set. The reply goes to a SingleGameListResponseCallback that holds this task,
 * so the retried flag and the caller's callback travel with the request. The task runs on
 * YYTaskExecutor because SingleGameRequestManager.requestList queues it there.
 */
package com.yy.game.gamemodule.simplegame.single.list.request;

import com.yy.appbase.envsetting.uriprovider.UriProvider;
import com.yy.appbase.http.BaseResponseBean;
import com.yy.appbase.http.HttpUtil;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.filestorage.FileStorageUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.game.gamemodule.simplegame.single.list.data.SingleGameListRsp;

import java.util.HashMap;
import java.util.Map;

class SingleGameListFetchTask implements Runnable {
  final SingleGameRequestManager manager;
  final boolean retried;
  final SingleGameListLoadCallback callback;
  SingleGameListFetchTask(SingleGameRequestManager manager, boolean retried, SingleGameListLoadCallback callback) {
    this.manager = manager;
    this.retried = retried;
    this.callback = callback;
  }

  @Override
  public void run() {
    // The cache is read only when nothing is held in memory, so a populated list is never
    // overwritten by older cached data.
    if (manager.gameList == null || manager.gameList.size() <= 0) {
      String cache = FileStorageUtils.getInstance().getStrFromFile(true, "singlegamelist");
      if (StringUtils.isNotEmpty(cache)) {
        BaseResponseBean<SingleGameListRsp> parsedObject = JsonParser.parseJsonObject(cache, new SingleGameListTypeToken(this).getType());
        if (parsedObject != null && parsedObject.isSuccess() && parsedObject.data != null && parsedObject.data.list != null) {
          manager.gameList.clear();
          manager.gameList.addAll(parsedObject.data.list);
          // The version is adopted only for a non-empty cached list. An empty cached list leaves
          // the version as it was, which is the initial empty string on a first run.
          if (manager.gameList.size() > 0) {
            manager.version = parsedObject.data.version;
          }
        }
      }
    }
    // The version sent here is whatever the cache or an earlier successful reply left behind.
    Map<String, String> map = new HashMap<>(2);
    map.put("gameMode", "3");
    map.put("version", manager.version);
    HttpUtil.httpReq(UriProvider.generateGameListApiUrl("/gameMeta/go/getListByMode"), map, 2, new SingleGameListResponseCallback(this));
  }
}
