/*
 * A mutable holder of one game's totals, stored as values of GameDataModel.mGamePlayedMap; the
 * counts are longs starting at 0, and gid is null until set.
 */
package com.yy.game.bean;

/**
 * How often the user played a game and won.
 */
public class GamePlayCountBean {
    private String gid;
    private long totalCount;
    private long winCount;

    public String getGid() { return gid; }
    public void setGid(String gid) { this.gid = gid; }
    public long getTotalCount() { return totalCount; }
    public void setTotalCount(long totalCount) { this.totalCount = totalCount; }
    public long getWinCount() { return winCount; }
    public void setWinCount(long winCount) { this.winCount = winCount; }
}
