/*
 * Serves the team's room for one match context, fetching the room's game info into a
 * TeamMatchResultCallback until destroy ends it.
 */
package com.yy.game.gamemodule.teamgame.teammatch.services;

import com.yy.game.gamemodule.teamgame.teammatch.protocol.callback.TeamMatchResultCallback;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;

/**
 * The team's room: its game room info, and its quick messages.
 */
public interface BarrageService {
    void bind(GameTeamMatchContext context);

    void requestRoomInfo(TeamMatchResultCallback callback);

    void destroy();
}
