/*
 * With getters only, its counts stay 0 unless the JSON reader fills the fields.
 */
package com.yy.game.bean;

/**
 * The server's play and win counts of a game: {"totalCount":n,"winCount":n}.
 */
public class GameWinData {
    private long totalCount;
    private long winCount;

    public long getTotalCount() { return totalCount; }
    public long getWinCount() { return winCount; }
}
