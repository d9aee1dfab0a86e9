/*
 * A mutable description of one game from the game list. The gid and name are set at construction
 * and everything else through setters, while the rest of the module reads them through getters.
 * The raw type, screen direction and template numbers are kept exactly as sent, with helpers for
 * the web check and the new-loader flag.
 */
package com.yy.hiyo.game.base.bean;

import com.yy.hiyo.game.base.gamemode.MultiModeInfo;

/**
 * A game as the game list describes it.
 */
public class GameInfo {
    /**
     * The gid is public and mutable, unlike the name, and GameInfoService keys its map on it when
     * a game is put.
     */
    public String gid;
    private String gname;
    /**
     * Every field other than gid and gname starts at Java's default until a setter runs: null
     * strings, zero numbers and false flags.
     */
    private String iconUrl;
    private String imIconUrl;
    private String modulerUrl;
    private int gameType;
    private int screenDire;
    private int roomTemplate;
    private int gameMode;
    private String singleGameShareBgUrl;
    private String modulerVer;
    private boolean goldMode;
    private boolean newGameLoad;
    private int teamTemplate;
    private MultiModeInfo multiModeInfo;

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

    public String getModulerUrl() {
        return modulerUrl;
    }

    public void setModulerUrl(String modulerUrl) {
        this.modulerUrl = modulerUrl;
    }

    /** 2 is a web game, played in the web runtime; other types run in the native (Cocos) runtime. */
    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    /**
     * Sits beside getGameType so callers can test for a web game without comparing the raw number.
     */
    public boolean isWebGame() {
        return gameType == 2;
    }

    /** 2 is landscape. */
    public int getScreenDire() {
        return screenDire;
    }

    public void setScreenDire(int screenDire) {
        this.screenDire = screenDire;
    }

    /** 1: the room's bars are cached per screen direction. */
    public int getRoomTemplate() {
        return roomTemplate;
    }

    public void setRoomTemplate(int roomTemplate) {
        this.roomTemplate = roomTemplate;
    }

    public int getGameMode() {
        return gameMode;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public String getSingleGameShareBgUrl() {
        return singleGameShareBgUrl;
    }

    public String getModulerVer() {
        return modulerVer;
    }

    public void setModulerVer(String modulerVer) {
        this.modulerVer = modulerVer;
    }

    public boolean isGoldMode() {
        return goldMode;
    }

    public void setGoldMode(boolean goldMode) {
        this.goldMode = goldMode;
    }

    /**
     * The flag has no instance getter and is read only through the static isNewGameLoad below.
     */
    public void setNewGameLoad(boolean newGameLoad) {
        this.newGameLoad = newGameLoad;
    }

    /** Whether the game is loaded by the new loader. */
    public static boolean isNewGameLoad(GameInfo info) {
        // It is static so callers can pass an info that may be null, and a null info counts as not
        // using the new loader.
        return info != null && info.newGameLoad;
    }

    public int getTeamTemplate() {
        return teamTemplate;
    }

    public void setTeamTemplate(int teamTemplate) {
        this.teamTemplate = teamTemplate;
    }

    /** The modes to choose from of a multi-mode team game; null for a single-mode game. */
    public MultiModeInfo getMultiModeInfo() {
        return multiModeInfo;
    }

    public void setMultiModeInfo(MultiModeInfo multiModeInfo) {
        this.multiModeInfo = multiModeInfo;
    }

    @Override
    public String toString() {
        // Shows only the gid, e.g. GameInfo{snake}.
        return "GameInfo{" + gid + "}";
    }
}
