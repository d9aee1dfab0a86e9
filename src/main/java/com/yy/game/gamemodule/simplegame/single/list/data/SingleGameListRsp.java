/*
 * Holds the fetched list and its version string as public fields with no logic.
 */
package com.yy.game.gamemodule.simplegame.single.list.data;

import com.yy.hiyo.game.base.bean.SingleGameListItem;

import java.util.List;

/**
 * The server's single-game list with its version.
 */
public class SingleGameListRsp {
    public List<SingleGameListItem> list;
    public String version;
}
