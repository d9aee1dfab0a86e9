package com.yy.hiyo.game.base.bean;

/**
 * A game as the game list describes it: id, name, and how its room is laid out (room template,
 * screen direction 1 portrait / 2 landscape).
 */
public class GameInfo {
    public String gid;
    public String gname;
    private int roomTemplate;
    private int screenDire;

    public String getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }

    public int getRoomTemplate() {
        return roomTemplate;
    }

    public void setRoomTemplate(int roomTemplate) {
        this.roomTemplate = roomTemplate;
    }

    public int getScreenDire() {
        return screenDire;
    }

    public void setScreenDire(int screenDire) {
        this.screenDire = screenDire;
    }

    @Override
    public String toString() {
        return "GameInfo{gid=" + gid + ", roomTemplate=" + roomTemplate + ", screenDire=" + screenDire + "}";
    }
}
