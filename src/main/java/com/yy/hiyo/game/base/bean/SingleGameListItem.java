/*
 * Pairs a list game's info with its local play record, and the game id is null when no info is
 * set.
 */
package com.yy.hiyo.game.base.bean;

/**
 * One game of the single-game list: the server's game info, with the local play record merged in.
 */
public class SingleGameListItem {
    public GameInfo dataItem;
    /**
     * Marked transient, so Java serialization leaves the local record out.
     */
    public transient GamePlayInfo playInfo;

    public String getGameId() {
        return dataItem == null ? null : dataItem.getGid();
    }

    @Override
    public String toString() {
        return "SingleGameListItem{" + getGameId() + ", " + playInfo + "}";
    }
}
