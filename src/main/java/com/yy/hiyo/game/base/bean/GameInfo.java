package com.yy.hiyo.game.base.bean;

/**
 * A game of the game list: id, name, package version and play mode (1 = PK 1v1 match, 3 = select page).
 */
public class GameInfo {
    private String gid;
    private String gname;
    private String modulerVer;
    private int gameMode;
    private boolean goldMode;
    private boolean newGameLoad;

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

    public String getModulerVer() {
        return modulerVer;
    }

    public void setModulerVer(String modulerVer) {
        this.modulerVer = modulerVer;
    }

    public int getGameMode() {
        return gameMode;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isGoldMode() {
        return goldMode;
    }

    public void setGoldMode(boolean goldMode) {
        this.goldMode = goldMode;
    }

    public void setNewGameLoad(boolean newGameLoad) {
        this.newGameLoad = newGameLoad;
    }

    /** Whether the game is loaded by the new loader. */
    public static boolean isNewGameLoad(GameInfo info) {
        return info != null && info.newGameLoad;
    }
}
