/*
 * Wraps an entrance so it can sit in the same invite list as friend rows.
 */
package com.yy.hiyo.game.base.teamgame;

/**
 * An invite list row of an entrance (type 1).
 */
public class InviteEntranceItem extends InviteItem {
    public InviteEntrance data;

    public InviteEntranceItem(InviteEntrance data) {
        this.data = data;
    }

    @Override
    public int type() {
        // 1 tells an adapter to bind this row as an entrance; friend rows give 0.
        return 1;
    }
}
