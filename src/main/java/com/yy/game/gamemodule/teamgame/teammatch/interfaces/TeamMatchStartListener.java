/*
 * Callback that receives the team id, tid and game info when a team match starts.
 */
package com.yy.game.gamemodule.teamgame.teammatch.interfaces;

import com.yy.hiyo.game.base.bean.GameInfo;

/**
 * @ClassName TeamMatchStartListener
 */
public interface TeamMatchStartListener {

    void onTeamMatchStart(long teamId, String tid, GameInfo gameInfo);
}
