/*
 * Expiry is worked out when read; the stored state stays INVITED. As a result, isInvited turns
 * false once the minute passes, without any call.
 */
package com.yy.game.module.gameinvite.panel.bean;

/**
 * Invite state of a row: none, loading (a query in flight) or invited. An invite lasts
 * EXPIRE_TIME; after that the row counts as not invited again.
 */
public class InviteStatus {
    public static final long EXPIRE_TIME = 60 * 1000L;

    private static final int NONE = 0;
    private static final int LOADING = 1;
    private static final int INVITED = 2;

    private int state = NONE;
    private long inviteTime;

    public boolean isInvited() {
        // Example: a row invited at 1,000,000 ms is still invited at 1,059,999 and no longer
        // invited at 1,060,000.
        return state == INVITED && !isExpired(System.currentTimeMillis());
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    public void setLoading() {
        state = LOADING;
    }

    public void setInvited() {
        state = INVITED;
        inviteTime = System.currentTimeMillis();
    }

    /**
     * Leaves inviteTime untouched; it only matters while the state is INVITED, and setInvited
     * overwrites it.
     */
    public void reset() {
        state = NONE;
    }

    /**
     * False for any state but INVITED, so LOADING never expires.
     */
    public boolean isExpired(long nowMillis) {
        return state == INVITED && nowMillis - inviteTime >= EXPIRE_TIME;
    }

    public long getInviteTime() {
        return inviteTime;
    }
}
