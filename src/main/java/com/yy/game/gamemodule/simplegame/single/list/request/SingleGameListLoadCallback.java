/*
 * The three results of a list fetch: nothing new, an exception, or a new list.
 */
package com.yy.game.gamemodule.simplegame.single.list.request;

import com.yy.hiyo.game.base.bean.SingleGameListItem;

import java.util.List;

/**
 * Receives the outcome of a single-game list fetch.
 */
public interface SingleGameListLoadCallback {
    void onNoUpdate();

    void onError(Exception e);

    void onListLoaded(List<SingleGameListItem> list);
}
