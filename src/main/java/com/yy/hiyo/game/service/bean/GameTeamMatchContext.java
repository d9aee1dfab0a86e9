/*
 * Holds a team match's inputs and outputs. The entry point and game are fixed at construction;
 * team, mode, animation, extension and back-to-game are set by the starter; the room and url are
 * filled in when the match leads to a game. The mode starts at -1, the same value GameModeSP gives
 * for no choice.
 */
package com.yy.hiyo.game.service.bean;

import com.yy.hiyo.game.base.bean.GameInfo;

/**
 * What a team match starts from and what it learns: the game, the team, the chosen mode
 * (-1: none yet), and the room and url of the game it leads to.
 */
public class GameTeamMatchContext {
    public GameContextDef.JoinFrom mFrom;
    /**
     * Final, so one context always belongs to one game; a new game needs a new context.
     */
    private final GameInfo gameInfo;
    private String teamId;
    private int multiModeCode = -1;
    /**
     * Animated unless turned off.
     */
    private boolean withAnim = true;
    private Object ext;
    /**
     * False by default, meaning a new match starts.
     */
    private boolean backToGame;
    private String roomId;
    private String url;

    public GameTeamMatchContext(GameContextDef.JoinFrom from, GameInfo gameInfo) {
        mFrom = from;
        this.gameInfo = gameInfo;
    }

    public GameContextDef.JoinFrom getFrom() { return mFrom; }
    public GameInfo getGameInfo() { return gameInfo; }
    public String getTeamId() { return teamId; }
    public void setTeamId(String teamId) { this.teamId = teamId; }
    public int getMultiModeCode() { return multiModeCode; }
    public void setMultiModeCode(int multiModeCode) { this.multiModeCode = multiModeCode; }
    public boolean isWithAnim() { return withAnim; }
    public void setWithAnim(boolean withAnim) { this.withAnim = withAnim; }
    public Object getExt() { return ext; }
    public void setExt(Object ext) { this.ext = ext; }
    public boolean isBackToGame() { return backToGame; }
    public void setBackToGame(boolean backToGame) { this.backToGame = backToGame; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
