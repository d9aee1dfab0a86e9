package com.yy.hiyo.game.base.bean;

/**
 * A game as the game list describes it.
 */
public class GameInfo {
    private String gid;
    private String gname;
    private String iconUrl;
    private String imIconUrl;
    private String singleGameShareBgUrl;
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

    public String getSingleGameShareBgUrl() {
        return singleGameShareBgUrl;
    }

    public int getGameMode() {
        return gameMode;
    }
}
