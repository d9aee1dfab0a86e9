/*
 * Describes one mode by id, name and player count, plus whether it can be chosen. All fields are
 * public, and the constructor sets every one of them.
 */
package com.yy.hiyo.game.base.gamemode;

/**
 * One mode of a multi-mode game.
 */
public class GameModeInfo {
    public int id;
    public String name;
    public int playerCount;
    public boolean avail = true;

    public GameModeInfo(int id, String name, int playerCount, boolean avail) {
        this.id = id;
        this.name = name;
        this.playerCount = playerCount;
        this.avail = avail;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public boolean isAvail() {
        return avail;
    }
}
