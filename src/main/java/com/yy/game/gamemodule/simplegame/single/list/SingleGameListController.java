/*
 * The list items last delivered by the request manager are the source for every page shown.
 * currentGameId is the page to keep in front when the pages are rebuilt. The open message, the
 * pager's swipe listener and a game selection all set currentGameId, and every rebuild passes it
 * to the view. The window, list view and request manager are made on the first open and reused by
 * every later one.
 */
package com.yy.game.gamemodule.simplegame.single.list;

import android.os.Message;

import com.yy.appbase.core.DefaultController;
import com.yy.base.logger.MLog;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.game.gamemodule.simplegame.single.list.callback.SingleGameListListener;
import com.yy.game.gamemodule.simplegame.single.list.data.SingleGameMiddleInfo;
import com.yy.game.gamemodule.simplegame.single.list.request.SingleGameListLoadCallback;
import com.yy.game.gamemodule.simplegame.single.list.request.SingleGameRequestManager;
import com.yy.game.gamemodule.simplegame.single.list.widget.SingleGameListView;
import com.yy.game.msg.GameMessageDef;
import com.yy.hiyo.game.base.bean.SingleGameListItem;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.bean.singlegame.SingleGamePlayContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the single-game list window, feeds it from the request manager and answers its actions:
 * a daily entrance plays the game, back refreshes the list, share drops the game from the list.
 */
public class SingleGameListController extends DefaultController implements SingleGameListListener, SingleGameListLoadCallback {
    private DefaultWindow window;
    private SingleGameListView listView;
    private SingleGameRequestManager requestManager;
    private final List<SingleGameListItem> items = new ArrayList<>();
    private String currentGameId;

    public SingleGameListController(Environment environment) {
        super(environment);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == GameMessageDef.OPEN_SINGLE_GAME_LIST) {
            // A message object that is not a String, or no object at all, clears the focused game.
            currentGameId = msg.obj instanceof String ? (String) msg.obj : null;
            if (window == null) {
                window = new DefaultWindow(mContext, this, "SingleGameList");
                listView = new SingleGameListView(mContext);
                listView.setDataCallback(this);
                // The game the user swipes to stays on screen when the list is refreshed.
                listView.setGameChangeListener(info -> {
                    if (info != null) {
                        currentGameId = info.gameId;
                    }
                });
                window.getBaseLayer().addView(listView);
                requestManager = new SingleGameRequestManager(this);
            }
            mWindowMgr.pushWindow(window, true);
            // Local play info is requested before the network refresh on every open.
            requestManager.loadLocalPlayInfo();
            requestManager.refresh();
        }
    }

    @Override
    public void onListLoaded(List<SingleGameListItem> list) {
        // The list is replaced wholesale, not merged: a list of 5 after a list of 8 leaves 5
        // items.
        items.clear();
        items.addAll(list);
        showItems();
    }

    private void showItems() {
        List<SingleGameMiddleInfo> infos = new ArrayList<>();
        for (SingleGameListItem item : items) {
            SingleGameMiddleInfo info = new SingleGameMiddleInfo();
            info.gameId = item.getGameId();
            info.gameName = item.dataItem.getGname();
            info.circleIconUrl = item.dataItem.getIconUrl();
            // A game counts as played only with a play record whose count is above zero; no
            // record, or a count of 0, shows it as unplayed.
            info.havePlayed = item.playInfo != null && item.playInfo.getPlayCount() > 0;
            infos.add(info);
        }
        // Passing currentGameId lets the view keep the same game in front after the list changes.
        listView.setGameList(infos, currentGameId);
    }

    @Override
    public void onNoUpdate() {
        // The shown list is left as it is.
        MLog.info("SingleGameListController", "no update");
    }

    @Override
    public void onError(Exception e) {
        // The error is only logged; the items and pages stay unchanged.
        MLog.error("SingleGameListController", "load error: %s", e.getMessage());
    }

    @Override
    public void onGameSelected(String gameId) {
        for (SingleGameListItem item : items) {
            // An ID that is not among the items does nothing; a match restarts that game with a
            // fresh single-game play context and ends the search.
            if (gameId.equals(item.getGameId())) {
                currentGameId = gameId;
                getServiceManager().getService(IGameCenterService.class)
                        .restartGame(item.dataItem, new SingleGamePlayContext(item.dataItem));
                return;
            }
        }
    }

    @Override
    public void onRefresh() {
        requestManager.refresh();
    }

    @Override
    public void onGameRemoved(String gameId) {
        for (SingleGameListItem item : items) {
            // A null ID matches nothing. Returning right after the removal ends the for-each
            // before it steps over the changed list, and only the first matching item is removed.
            if (gameId != null && gameId.equals(item.getGameId())) {
                items.remove(item);
                showItems();
                return;
            }
        }
    }
}
