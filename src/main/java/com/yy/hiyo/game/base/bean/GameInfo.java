package com.yy.hiyo.game.base.bean;

import com.yy.hiyo.game.base.gamemode.MultiModeInfo;

/**
 * A game: its id, team template, screen direction (2 = landscape) and modes.
 */
public class GameInfo {
    public String gid;
    public int teamTemplate;
    public int screenDire;
    public MultiModeInfo multiModeInfo;

    public String getGid() {
        return gid;
    }

    public int getTeamTemplate() {
        return teamTemplate;
    }

    public int getScreenDire() {
        return screenDire;
    }

    public MultiModeInfo getMultiModeInfo() {
        return multiModeInfo;
    }
}
