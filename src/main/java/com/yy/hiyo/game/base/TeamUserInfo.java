/*
 * A mutable record of one team member, filled field by field through setters. Fields left unset
 * read as uid 0, seat 0 and not captain.
 */
package com.yy.hiyo.game.base;

/**
 * A player of a team: uid, seat and whether they are the captain.
 */
public class TeamUserInfo {
    private long uid;
    private int seatNumber;
    private boolean captain;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(int seatNumber) {
        this.seatNumber = seatNumber;
    }

    public boolean isCaptain() {
        return captain;
    }

    public void setCaptain(boolean captain) {
        this.captain = captain;
    }
}
