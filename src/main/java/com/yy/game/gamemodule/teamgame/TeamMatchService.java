/*
 * Keeps only the environment; each startTeamMatch builds a fresh match controller with the given
 * lifecycle and starts it with the context.
 */
package com.yy.game.gamemodule.teamgame;

import com.yy.framework.core.Environment;
import com.yy.game.gamemodule.teamgame.teammatch.TeamGameMatchController;
import com.yy.hiyo.game.service.ITeamMatchService;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;
import com.yy.hiyo.game.service.protocol.ITeamMatchLifecycle;

/**
 * Starts each team match in its own controller, for the owner that hands in its lifecycle.
 */
public class TeamMatchService implements ITeamMatchService {
    private final Environment mEnvironment;

    public TeamMatchService(Environment environment) {
        mEnvironment = environment;
    }

    @Override
    public void startTeamMatch(GameTeamMatchContext context, ITeamMatchLifecycle lifecycle) {
        // Nothing here holds on to the controller, so two calls run two independent controllers.
        new TeamGameMatchController(mEnvironment, lifecycle).startModule(context);
    }
}
