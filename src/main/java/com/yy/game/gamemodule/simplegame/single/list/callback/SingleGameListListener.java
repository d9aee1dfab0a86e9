/*
 * Callbacks through which the list view reports card actions as selection, refresh and removal of
 * a game.
 */
package com.yy.game.gamemodule.simplegame.single.list.callback;

public interface SingleGameListListener {

    void onGameSelected(String gameId);
    void onRefresh();
    void onGameRemoved(String gameId);
}
