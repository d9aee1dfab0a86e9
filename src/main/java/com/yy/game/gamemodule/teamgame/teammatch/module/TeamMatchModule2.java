package com.yy.game.gamemodule.teamgame.teammatch.module;

import com.yy.appbase.core.DefaultController;
import com.yy.framework.core.Environment;

/**
 * Drives a team match window: the window's callbacks.
 */
public abstract class TeamMatchModule2 extends DefaultController {
    public TeamMatchModule2(Environment environment) {
        super(environment);
    }
}
