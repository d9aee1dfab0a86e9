/*
 * A plain holder pairing a game id with its per-mode counts, the value type of
 * GameDataModel.mModePlayedMap; modeList is null until set.
 */
package com.yy.game.bean;

import java.util.List;

/**
 * The per-mode play counts of one game.
 */
public class GameModePlayData {
    private String gid;
    private List<MultiModePlayBean> modeList;

    public String getGid() { return gid; }
    public void setGid(String gid) { this.gid = gid; }
    public List<MultiModePlayBean> getModeList() { return modeList; }
    public void setModeList(List<MultiModePlayBean> modeList) { this.modeList = modeList; }
}
