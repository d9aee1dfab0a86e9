package com.yy.hiyo.game.base.bean;

/**
 * A game of the game list: its id, name and mode (1 PK, 3 single game).
 */
public class GameInfo {
    private String gid;
    private String gname;
    private int gameMode;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public int getGameMode() {
        return gameMode;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }
}
