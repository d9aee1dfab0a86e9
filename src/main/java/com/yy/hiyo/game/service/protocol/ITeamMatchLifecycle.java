/*
 * Reports a team match's result to its owner: the game, mode, room, url and users to start, and
 * the module's exit.
 */
package com.yy.hiyo.game.service.protocol;

import com.yy.hiyo.game.base.TeamUserInfo;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;

import java.util.List;

/**
 * What the owner of a team match (the game center) is told: the game to start, and the end.
 */
public interface ITeamMatchLifecycle {
    void onStartGame(GameTeamMatchContext context, String title, String gameId, int modeId, String roomId, String url,
            List<TeamUserInfo> users);

    void onModuleExit(GameTeamMatchContext context);
}
