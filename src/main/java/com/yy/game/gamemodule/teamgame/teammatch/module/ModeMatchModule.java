/*
 * Base controller for the team match pages; onModeSelected does nothing here, and only
 * MultiModeMatchModule acts on a picked mode.
 */
package com.yy.game.gamemodule.teamgame.teammatch.module;

import com.yy.appbase.core.DefaultController;
import com.yy.framework.core.Environment;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;

/**
 * Drives a team match window: the window's callbacks.
 */
public abstract class ModeMatchModule extends DefaultController {
    public ModeMatchModule(Environment environment) {
        super(environment);
    }

    /** The user picked a mode on the window. */
    public void onModeSelected(GameModeInfo mode) {
    }
}
