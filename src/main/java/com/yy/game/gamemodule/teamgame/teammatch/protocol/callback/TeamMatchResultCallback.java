/*
 * Gets the game room a team was matched into, with the room's players in teamUsers, or an error
 * code instead.
 */
package com.yy.game.gamemodule.teamgame.teammatch.protocol.callback;

import com.yy.hiyo.game.base.TeamUserInfo;

import java.util.List;

/**
 * The game room of a team: its game, room, mode, url and players, or an error code.
 */
public interface TeamMatchResultCallback {
    void onSuccess(String gameID, String roomId, int modeid, String url, List<TeamUserInfo> teamUsers);

    void onError(long error);
}
