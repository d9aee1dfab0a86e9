package com.yy.hiyo.game.base.bean;

/**
 * A game as the server describes it.
 */
public class GameInfo {
    private String gid;
    private String gname;
    private String iconUrl;
    private String singleGameShareBgUrl;
    private int gameMode;

    public String getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSingleGameShareBgUrl() {
        return singleGameShareBgUrl;
    }

    public int getGameMode() {
        return gameMode;
    }
}
