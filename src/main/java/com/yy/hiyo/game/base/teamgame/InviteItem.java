/*
 * Serves as the base of invite list rows, so one list can hold friends (type 0) and entrances
 * (type 1).
 */
package com.yy.hiyo.game.base.teamgame;

/**
 * A row of an invite list; its type tells the row's kind.
 */
public abstract class InviteItem {
    public abstract int type();
}
