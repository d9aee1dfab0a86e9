package com.yy.hiyo.game.base.bean;

/**
 * A game as the game list describes it.
 */
public class GameInfo {
    private String gid;
    private String gname;
    private String iconUrl;
    private String imIconUrl;
    private int gameMode;

    public GameInfo(String gid, String gname) {
        this.gid = gid;
        this.gname = gname;
    }

    public String getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImIconUrl() {
        return imIconUrl;
    }

    public void setImIconUrl(String imIconUrl) {
        this.imIconUrl = imIconUrl;
    }

    /** 1 for a PK game, 3 for a single game. */
    public int getGameMode() {
        return gameMode;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }
}
