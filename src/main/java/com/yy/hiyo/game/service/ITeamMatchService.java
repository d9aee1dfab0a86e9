/*
 * Starts a team match described by a context and reports to the given lifecycle.
 */
package com.yy.hiyo.game.service;

import com.yy.hiyo.game.service.bean.GameTeamMatchContext;
import com.yy.hiyo.game.service.protocol.ITeamMatchLifecycle;

/**
 * Starts a team match (or goes back to a running team game) for the game in the context.
 */
public interface ITeamMatchService {
    /**
     * The lifecycle's onStartGame carries the room and url to start, and onModuleExit marks the
     * end.
     */
    void startTeamMatch(GameTeamMatchContext context, ITeamMatchLifecycle lifecycle);
}
