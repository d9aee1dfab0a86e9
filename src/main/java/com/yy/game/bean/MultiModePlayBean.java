/*
 * A mutable holder of one mode's counts inside GameModePlayData's modeList, told apart by
 * multiModeId; counts start at 0, so an unset bean reads as never played.
 */
package com.yy.game.bean;

/**
 * How often the user played one mode of a game and won.
 */
public class MultiModePlayBean {
    private int multiModeId;
    private long totalCount;
    private long winCount;

    public int getMultiModeId() { return multiModeId; }
    public void setMultiModeId(int multiModeId) { this.multiModeId = multiModeId; }
    public long getTotalCount() { return totalCount; }
    public void setTotalCount(long totalCount) { this.totalCount = totalCount; }
    public long getWinCount() { return winCount; }
    public void setWinCount(long winCount) { this.winCount = winCount; }
}
