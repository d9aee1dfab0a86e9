package com.yy.hiyo.game.base.bean;

/**
 * A game of the game list.
 */
public class GameInfo {
    private String gid;
    private String gname;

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
}
