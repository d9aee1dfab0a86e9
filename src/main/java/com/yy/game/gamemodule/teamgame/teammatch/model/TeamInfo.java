/*
 * Plain server data of one team, filled field by field and read through the getters or, for
 * playerNumber, directly.
 */
package com.yy.game.gamemodule.teamgame.teammatch.model;

import com.yy.hiyo.game.base.TeamUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A team as the server last told it: its game and template, players and captain, its status
 * (1/4 waiting, 2/5 matching, 3/6 playable, 7 matched) and, once matched, the game room.
 */
public class TeamInfo {
    public String teamId;
    public String gameId;
    public int teamTemplate;
    /**
     * The team's size; the team page shows this many seats.
     */
    public int playerNumber;
    public long captainUid;
    public String roomId;
    public String url;
    public boolean goldGame;
    public int status;
    /**
     * Starts empty rather than null, so getTeamUserInfoList can be iterated before any users are
     * set.
     */
    public List<TeamUserInfo> users = new ArrayList<>();

    public String getTeamId() { return teamId; }
    public String getGameId() { return gameId; }
    public int getTeamTemplate() { return teamTemplate; }
    public String getRoomId() { return roomId; }
    public String getUrl() { return url; }
    public int getStatus() { return status; }
    public void setGoldGame(boolean goldGame) { this.goldGame = goldGame; }
    public List<TeamUserInfo> getTeamUserInfoList() { return users; }
}
