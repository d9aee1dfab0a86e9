/*
 * Carries only a game's gid, fixed at construction, to the download callbacks.
 */
package com.yy.hiyo.game.base.bean;

/**
 * The basics of a game that is downloaded.
 */
public class BasicGameInfo {
    private final String gid;

    public BasicGameInfo(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return gid;
    }
}
