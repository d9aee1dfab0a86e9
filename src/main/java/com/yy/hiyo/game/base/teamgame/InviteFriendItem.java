/*
 * Wraps a friend's invite data as a row of the invite list.
 */
package com.yy.hiyo.game.base.teamgame;

/**
 * An invite list row of a friend (type 0).
 */
public class InviteFriendItem extends InviteItem {
    public InviteFriendData data;

    public InviteFriendItem(InviteFriendData data) {
        this.data = data;
    }

    @Override
    public int type() {
        // 0 tells an adapter to bind this row as a friend; entrance rows give 1.
        return 0;
    }
}
