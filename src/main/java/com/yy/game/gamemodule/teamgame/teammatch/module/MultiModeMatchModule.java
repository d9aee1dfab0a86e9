/*
 * Extends the single-mode team page with a current mode. prepare also fails without one, and shows
 * its name and the game's mode list. A pick updates the match context, the game and report
 * services, the status text and the counts. showCounts switches from the game's counts to the
 * picked mode's once the user has picked.
 */
package com.yy.game.gamemodule.teamgame.teammatch.module;

import com.yy.framework.core.Environment;
import com.yy.game.bean.MultiModePlayBean;
import com.yy.game.gamemodule.teamgame.teammatch.interfaces.TeamMatchCallback;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamMatchServices;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;

/**
 * The team page of a multi-mode game: also shows the chosen mode, and needs one.
 */
public class MultiModeMatchModule extends SingleModeMatchModule {
    /** The mode whose counts the page shows once the user changed it; -1 shows the game's. */
    private int mCountMode = -1;

    public MultiModeMatchModule(Environment environment, TeamMatchServices services, TeamMatchCallback callback) {
        super(environment, services, callback);
    }

    @Override
    public boolean prepare(GameTeamMatchContext ctx) {
        if (!super.prepare(ctx)) {
            return false;
        }
        // Checked after super.prepare, so the window already exists when this returns false.
        GameModeInfo mode = services.getTeamGameService().getGameModeInfo();
        if (mode == null) {
            return false;
        }
        window.setStatusText(mode.getName(), mode.getId());
        // Assumes the game's multi-mode info is present.
        window.setModes(ctx.getGameInfo().getMultiModeInfo().getModeList());
        return true;
    }

    /** A mode picked on the team page applies to the match and its invites at once. */
    @Override
    public void onModeSelected(GameModeInfo mode) {
        // Unavailable modes are ignored outright, so the page never switches to a full mode.
        if (!mode.isAvail() || services.getTeamGameService() == null) {
            return;
        }
        // Set first, so invites sent after the pick read this mode code from the match context.
        matchContext.setMultiModeCode(mode.getId());
        services.getTeamGameService().onGameModeChanged(mode.getId());
        services.getReportService().updateMode(mode);
        window.setStatusText(mode.getName(), mode.getId());
        mCountMode = mode.getId();
        services.getTeamGameService().updateMultiMode(matchContext.getGameInfo().getGid(), mCountMode);
        showCounts();
    }

    @Override
    protected void showCounts() {
        // Before any pick the value is -1 and the game's own counts show; after picking mode 3,
        // for example, the counts shown are those stored for mode 3.
        if (mCountMode < 0) {
            super.showCounts();
            return;
        }
        MultiModePlayBean count = services.getTeamGameService().getMultiModePlay(matchContext.getGameInfo().getGid(), mCountMode);
        showCounts(count.getWinCount(), count.getTotalCount());
    }
}
