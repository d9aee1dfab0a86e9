/*
 * How many friends the icon row leaves out; the adapter shows it as "+count".
 */
package com.yy.game.gamemodule.teamgame.modecenter.model;

public class MoreFriendsItem {
    public final int count;

    public MoreFriendsItem(int count) {
        this.count = count;
    }
}
