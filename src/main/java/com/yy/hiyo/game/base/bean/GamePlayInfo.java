/*
 * One class serves both uses. The game id and start time are fixed at construction, while play
 * duration, game model, play count and last play time are mutable and filled in as needed.
 */
package com.yy.hiyo.game.base.bean;

/**
 * Plays of a game: one play (when it started and how long it lasted), or the local record of a
 * game (its game model, how often and when it was last played).
 */
public class GamePlayInfo {
    private final String gameId;
    private final long startTs;
    private long gamingTs;
    private int gameModel;
    private int playCount;
    private long latestPlayTs;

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

    public int getGameModel() {
        return gameModel;
    }

    public void setGameModel(int gameModel) {
        this.gameModel = gameModel;
    }

    public int getPlayCount() {
        return playCount;
    }

    public long getLatestPlayTs() {
        return latestPlayTs;
    }

    /** Counts one more play at the given time. */
    public void addPlay(long ts) {
        // Each call adds one play and moves the last-play time to ts, e.g. calls at 100 and then
        // 200 leave a count of 2 and a latest time of 200. The ts is not compared, so a call with
        // an older time overwrites a newer one.
        playCount++;
        latestPlayTs = ts;
    }

    @Override
    public String toString() {
        // Reads like g1@1000+60 x3, that is, id, start, duration and play count.
        return gameId + "@" + startTs + "+" + gamingTs + " x" + playCount;
    }
}
