/*
 * Hears the server's notices as a team moves through its states: the match starting, members
 * changing, the match being found and a member cancelling.
 */
package com.yy.game.gamemodule.teamgame.teammatch.protocol.callback;

import com.yy.game.gamemodule.teamgame.teammatch.model.TeamInfo;
import com.yy.hiyo.game.base.TeamUserInfo;

/**
 * The team notifies, after the team's status was moved.
 */
public interface TeamGameNotifyCallback {
    void onTeamMatchStart(String gameId, String teamId, int teamTemplate);

    void onTeamChanged(TeamInfo teamInfo);

    void onTeamMatched(TeamInfo teamInfo);

    /**
     * The ids come in the order teamId, then gameId, the reverse of onTeamMatchStart.
     */
    void onTeamMatchCancel(String teamId, String gameId, TeamUserInfo cancelUser, int teamTemplate);
}
