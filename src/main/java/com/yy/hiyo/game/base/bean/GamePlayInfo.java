package com.yy.hiyo.game.base.bean;

/**
 * One play of a game: when it started and how long it lasted.
 */
public class GamePlayInfo {
    private final String gameId;
    private final long startTs;
    private long gamingTs;

    public GamePlayInfo(String gameId, long startTs) {
        this.gameId = gameId;
        this.startTs = startTs;
    }

    public String getGameId() {
        return gameId;
    }

    public long getStartTs() {
        return startTs;
    }

    public long getGamingTs() {
        return gamingTs;
    }

    public void setGamingTs(long gamingTs) {
        this.gamingTs = gamingTs;
    }

    @Override
    public String toString() {
        return gameId + "@" + startTs + "+" + gamingTs;
    }
}
