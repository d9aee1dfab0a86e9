/*
 * Keeps the single-player game list for the list screen, filled from the server and combined with
 * locally recorded play stats. refresh goes through requestList, which applies a requesting flag
 * and a 30-second throttle, then queues SingleGameListFetchTask on YYTaskExecutor. The task's
 * response callback writes back into the package-private fields here. loadLocalPlayInfo fetches
 * mode-3 play records once. mergePlayInfo waits until both the local records and a server reply
 * are in, attaches records to games by id, then sorts and reports the list through the
 * constructor's callback.
 */
package com.yy.game.gamemodule.simplegame.single.list.request;

import android.os.SystemClock;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.game.base.bean.GamePlayInfo;
import com.yy.hiyo.game.base.bean.SingleGameListItem;
import com.yy.hiyo.game.base.helper.ModifyJsGameHelper;
import com.yy.hiyo.game.kvomodule.GameInfoModule;
import com.yy.hiyo.game.kvomodule.GameInfoModuleData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SingleGameRequestManager {
  /**
   * This is set before a task is queued and cleared by the response callback on every outcome, so
   * overlapping requests are dropped.
   */
  volatile boolean requesting = false;
  /**
   * This holds the uptimeMillis of the last successful reply. It stays at -1 until then, which
   * disables the throttle.
   */
  long lastRequestTime = -1;

  /**
   * This holds the raw JSON of the last applied reply, compared so that identical responses skip
   * the list rebuild.
   */
  volatile String lastResponse = null;
  /**
   * This is true after any server reply. mergePlayInfo needs both this flag and
   * localPlayInfoLoaded.
   */
  boolean responded = false;
  private boolean localPlayInfoLoaded = false;
  private List<GamePlayInfo> playInfoList = new ArrayList<>(); //本地缓存
  /**
   * This is sent with each request and updated from the cache or from a successful reply.
   */
  String version = "";

  /**
   * Copy-on-write iteration works on a snapshot, so merging and sorting are not disturbed while
   * the fetch task or callback replaces the contents.
   */
  CopyOnWriteArrayList<SingleGameListItem> gameList = new CopyOnWriteArrayList<>(); // 服务器下发的单机列表

  private SingleGameListLoadCallback callback;
  public SingleGameRequestManager(SingleGameListLoadCallback cb) {
    callback = cb;
  }

  public void refresh(){
    requestList(callback, false);
  }

  /**
   * This is package-private so the response callback can retry with retried set to true.
   */
  final void requestList(final SingleGameListLoadCallback callback, boolean retried) {
    if (requesting) {
      return;
    } else {
      long time = SystemClock.uptimeMillis();
      // Example: a success at 100000 ms and a new call at 120000 ms give a gap of 20000, which is
      // below 30000, so the caller only gets onNoUpdate.
      if (time > 0 && lastRequestTime > 0 && time - lastRequestTime < 30 * 1000) {
        if (callback != null) {
          callback.onNoUpdate();
        }
        return;
      }
    }
    MLog.info("SingleGameRequestManager", "[requestSingleGameList]");
    requesting = true;
    // Without a positive uid no task runs to clear the flag, so it is reset here.
    if (AccountUtil.getUid() > 0) {
      YYTaskExecutor.execute(new SingleGameListFetchTask(this, retried, callback));
    } else {
      requesting = false;
      MLog.error("SingleGameRequestManager", "[requestSingleGameList] wrong uid: %d", AccountUtil.getUid());
      if (callback != null) {
        callback.onError(new RuntimeException("not logined!"));
      }
    }
  }

  final void mergePlayInfo() {
    // This is called from both the response path and the local-load path. Whichever finishes
    // second does the work, and the first returns early.
    if (!localPlayInfoLoaded || !responded) {
      return;
    }
    // With no play records the list is still sorted and reported.
    if (FP.empty(playInfoList)) {
      MLog.info("SingleGameRequestManager", "notifyDataSortStart no record");
      notifyDataSortCompleted();
      return;
    }
    for (GamePlayInfo item : playInfoList) {
      if (item == null) {
        continue;
      }
      // Each record is matched against every game by equal non-empty id. A game matched by several
      // records keeps the last one.
      for (SingleGameListItem game : gameList) {
        if (game == null) {
          continue;
        }
        if (StringUtils.isNotEmpty(item.getGameId()) && StringUtils.isNotEmpty((game.getGameId()))) {
          if (item.getGameId().equals(game.getGameId())) {
            game.playInfo = item;
          }
        }
      }
    }
    notifyDataSortCompleted();
  }

  //按游玩次数降序，次数相同按最近游玩时间排，没有游玩记录的排在后面
  private Comparator<SingleGameListItem> playComparator = new Comparator<SingleGameListItem>() {
    @Override
    public int compare(SingleGameListItem lhs, SingleGameListItem rhs) {
      if (lhs == null) {
        return rhs == null ? 0 : 1;
      } else if (rhs == null){
        return -1;
      } else {
        GamePlayInfo lhsPlay = lhs.playInfo;
        GamePlayInfo rhsPlay = rhs.playInfo;
        if (lhsPlay == null) {
          return rhsPlay == null ? 0 : 1;
        } else if (rhsPlay == null) {
          return -1;
        } else {
          int lhsPlayC = lhsPlay.getPlayCount();
          int rhsPlayC = rhsPlay.getPlayCount();
          if (lhsPlayC > rhsPlayC) {
            return -1;
          } else if (lhsPlayC < rhsPlayC) {
            return 1;
          } else {
            // When counts are equal, the newer latestPlayTs comes first. For example, counts 5 and
            // 5 with timestamps 200 and 100 put the 200 item ahead.
            return Long.compare(rhsPlay.getLatestPlayTs(), lhsPlay.getLatestPlayTs());
          }
        }
      }
    }
  };

  private void notifyDataSortCompleted() {
    MLog.info("SingleGameRequestManager", "notifyDataSortCompleted single game list: %s", gameList);
    // The list goes through modifyJsGames on a copy, is sorted by playComparator and is written
    // back before the callback receives it.
    List<SingleGameListItem> sorted = modifyJsGames( gameList);
    Collections.sort(sorted, playComparator);
    gameList.clear();
    gameList.addAll(sorted);
    if (callback != null) {
      callback.onListLoaded(gameList);
    }
  }

    // ******************************* get game play info **************************************
  /**
   * 获取本地的游戏游玩记录
   */
  public void loadLocalPlayInfo() {
    // This is a one-shot call. A second call does nothing, even while the first is still pending.
    if (localPlayInfoRequested) {
      return;
    }
    localPlayInfoRequested = true;
    MLog.info("SingleGameRequestManager", "getLocalGamePlayInfo");
    GameInfoModule gameInfoModule = KvoModuleManager.getModule(GameInfoModule.class);
    // Debug builds throw here. Release builds treat a missing module as loaded with no records, so
    // mergePlayInfo is not left waiting.
    if (gameInfoModule == null) {
      if (RuntimeContext.sIsDebuggable) {
        throw new IllegalStateException("getLocalGamePlayInfo GameInfoModule == null");
      }
      MLog.info("SingleGameRequestManager", "getLocalGamePlayInfo GameInfoModule == null");
      localPlayInfoLoaded = true;
      mergePlayInfo();
      return;
    }
    gameInfoModule.getSelectGameModelData(3
        , new GameInfoModuleData.MatchCallback() {
          @Override
          public void onGetResult(List<GamePlayInfo> gameSingleInfoList) {
            MLog.info("SingleGameRequestManager", "getLocalGamePlayInfo onGetResult game play info:%s", gameSingleInfoList);
            localPlayInfoLoaded = true;
            if (!FP.empty(gameSingleInfoList)) {
              for (GamePlayInfo item : gameSingleInfoList) {
                // Only mode-3 records are kept, matching the mode requested. Records accumulate in
                // playInfoList, which nothing in this class clears.
                if (item == null || item.getGameModel() != 3) {
                  continue;
                }
                playInfoList.add(item);
              }
              MLog.info("SingleGameRequestManager", "cache game play info list: " + playInfoList);
            }
            mergePlayInfo();
          }
        });
  }

  private List<SingleGameListItem> modifyJsGames(List<SingleGameListItem> games) {
    // The method works on a copy, so gameList is untouched until notifyDataSortCompleted writes
    // the result back.
    List<SingleGameListItem> items = new ArrayList<>(games);
    CopyOnWriteArrayList detailGameInfos = new CopyOnWriteArrayList();
    for (SingleGameListItem item : items) {
      // This builds a parallel list of each item's dataItem, in the same order as items, for the
      // helper.
      detailGameInfos.add(item.dataItem);
    }
    try {
      // Helper failures are rethrown in debug builds. In release builds they are swallowed, and
      // the copy is returned as the helper left it.
      ModifyJsGameHelper.Companion.modifyJsGame(detailGameInfos, items);
    } catch (Exception e) {
      if (RuntimeContext.sIsDebuggable) {
        throw new RuntimeException(e);
      }
    }
    return items;
  }
  /**
   * This guards loadLocalPlayInfo separately from localPlayInfoLoaded, which is set only once
   * records arrive or the module is missing.
   */
  private boolean localPlayInfoRequested = false;
}
