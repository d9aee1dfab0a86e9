/*
 * MatchContextController passes the team id as roomId when a match starts, and an empty title on
 * success. The team page calls onExit from its back button and from the back key.
 */
package com.yy.game.gamemodule.teamgame.teammatch.interfaces;

import com.yy.hiyo.game.base.TeamUserInfo;

import java.util.List;

/**
 * What a team match tells its controller: the room id, the matched game, an error, or that the user
 * left the team page.
 */
public interface TeamMatchCallback {
    void onRoomIdUpdate(String roomId);

    void onMatchSuccess(String title, String gameID, String roomId, String url, List<TeamUserInfo> users);

    void onMatchError(int code);

    void onExit();
}
