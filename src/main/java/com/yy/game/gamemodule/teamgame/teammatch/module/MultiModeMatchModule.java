package com.yy.game.gamemodule.teamgame.teammatch.module;

import com.yy.framework.core.Environment;
import com.yy.game.gamemodule.teamgame.teammatch.interfaces.TeamMatchCallback;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamMatchServices;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;

/**
 * The team page of a multi-mode game: also shows the chosen mode, and needs one.
 */
public class MultiModeMatchModule extends SingleModeMatchModule {
    public MultiModeMatchModule(Environment environment, TeamMatchServices services, TeamMatchCallback callback) {
        super(environment, services, callback);
    }

    @Override
    public boolean prepare(GameTeamMatchContext ctx) {
        if (!super.prepare(ctx)) {
            return false;
        }
        GameModeInfo mode = services.getTeamGameService().getGameModeInfo();
        if (mode == null) {
            return false;
        }
        window.setStatusText(mode.getName(), mode.getId());
        return true;
    }
}
