package com.yy.hiyo.game.base.bean;

/**
 * The local play record of one game: how often and when it was last played, and its game model.
 */
public class GamePlayInfo {
    private final String gameId;
    private final int gameModel;
    private int playCount;
    private long latestPlayTs;

    public GamePlayInfo(String gameId, int gameModel) {
        this.gameId = gameId;
        this.gameModel = gameModel;
    }

    public String getGameId() {
        return gameId;
    }

    public int getGameModel() {
        return gameModel;
    }

    public int getPlayCount() {
        return playCount;
    }

    public long getLatestPlayTs() {
        return latestPlayTs;
    }

    /** Counts one more play at the given time. */
    public void addPlay(long ts) {
        playCount++;
        latestPlayTs = ts;
    }

    @Override
    public String toString() {
        return "GamePlayInfo{" + gameId + ", count=" + playCount + ", latest=" + latestPlayTs + "}";
    }
}
