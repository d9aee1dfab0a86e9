/*
 * Keeps one shared record of the user's teams, keyed by team id. changeTeamInfo edits a team in
 * place or adds it, and leaves its status, room and url as they were. initTeamInfo replaces the
 * whole entry once the team is in a room, which resets its status. setTeamStatus and
 * removeTeamNumber touch only teams already stored.
 */
package com.yy.game.gamemodule.teamgame.teammatch.provider;

import com.yy.game.gamemodule.teamgame.teammatch.model.TeamInfo;
import com.yy.hiyo.game.base.TeamUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The teams the user is in, by team id, as the server's notifies and answers tell them.
 */
public class TeamRoomDataModel {
    public static final TeamRoomDataModel instance = new TeamRoomDataModel();
    /**
     * A ConcurrentHashMap rejects null keys, hence the null checks on teamId before every get and
     * put.
     */
    private final Map<String, TeamInfo> mTeams = new ConcurrentHashMap<>();

    public TeamInfo getTeamInfo(String teamId) {
        return teamId == null ? null : mTeams.get(teamId);
    }

    public void setTeamStatus(String teamId, int status) {
        TeamInfo info = getTeamInfo(teamId);
        if (info != null) {
            info.status = status;
        }
    }

    /** Updates the team, or creates it; its status stays for the caller to move. */
    public TeamInfo changeTeamInfo(boolean canPlay, String gameId, int teamTemplate, int playerNumber, String teamId,
            long captainUid, List<TeamUserInfo> users) {
        if (teamId == null) {
            return null;
        }
        TeamInfo info = getTeamInfo(teamId);
        if (info == null) {
            info = new TeamInfo();
            info.teamId = teamId;
            mTeams.put(teamId, info);
        }
        info.gameId = gameId;
        info.teamTemplate = teamTemplate;
        info.playerNumber = playerNumber;
        info.captainUid = captainUid;
        // The list is copied, so later changes to the caller's list do not reach the record, and
        // removeTeamNumber edits only the copy; users must not be null.
        info.users = new ArrayList<>(users);
        return info;
    }

    /** The team as matched into a game room; replaces what was known of it. */
    public TeamInfo initTeamInfo(String gameId, int teamTemplate, String teamId, long captainUid, List<TeamUserInfo> users,
            String roomId, String url, boolean isGold) {
        TeamInfo info = new TeamInfo();
        info.teamId = teamId;
        info.gameId = gameId;
        info.teamTemplate = teamTemplate;
        // Derived from the list, not the template: three users give 3.
        info.playerNumber = users.size();
        info.captainUid = captainUid;
        info.users = new ArrayList<>(users);
        info.roomId = roomId;
        info.url = url;
        info.goldGame = isGold;
        // With a null team id the record is still returned but never stored.
        if (teamId != null) {
            mTeams.put(teamId, info);
        }
        return info;
    }

    public void removeTeamNumber(String teamId, TeamUserInfo user) {
        TeamInfo info = getTeamInfo(teamId);
        if (info != null) {
            // Removes every user whose uid equals the given user's; playerNumber stays as it was,
            // and an unknown team is ignored.
            info.users.removeIf(u -> u.getUid() == user.getUid());
        }
    }
}
