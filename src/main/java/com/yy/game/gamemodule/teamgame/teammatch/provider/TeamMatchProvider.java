/*
 * Builds the same team-match services as TeamMatchBaseProvider, but supplies game data through a
 * TeamMatchGameProvider bound to the context's multi-mode code. setupMatch replaces the base
 * version entirely and fills the inherited barrage, match-context and invite fields itself.
 * release is inherited from the base class.
 */
package com.yy.game.gamemodule.teamgame.teammatch.provider;

import com.yy.framework.core.Environment;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.teammatch.interfaces.TeamMatchCallback;
import com.yy.game.gamemodule.teamgame.teammatch.interfaces.TeamMatchDeps;
import com.yy.game.gamemodule.teamgame.teammatch.model.invite.InviteInfo;
import com.yy.game.gamemodule.teamgame.teammatch.module.MatchContextController;
import com.yy.game.gamemodule.teamgame.teammatch.module.TeamGameBarrageController;
import com.yy.game.gamemodule.teamgame.teammatch.module.TeamInviteServicesController;
import com.yy.game.gamemodule.teamgame.teammatch.services.BarrageService;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamGameService;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamInviteService;
import com.yy.game.gamemodule.teamgame.teammatch.services.MatchContextProvider;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamMatchServices;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;
import com.yy.hiyo.share.base.IIntlShareService;

public class TeamMatchProvider extends TeamMatchBaseProvider {

    /**
     * Set only by setupMatch and returned by getTeamGameService. It also serves as the source of
     * invite data.
     */
    TeamMatchGameProvider gameProvider;
    public TeamMatchProvider(Environment environment, TeamMatchCallback callback) {
        super(environment, callback);
    }

    @Override
    public void setupMatch(GameTeamMatchContext ctx) {
        GameInfo gameInfo = ctx.getGameInfo();
        int multiModeCode = ctx.getMultiModeCode();
        this.barrageService = new TeamGameBarrageController();
        this.matchController = new MatchContextController(mEnvironment);
        // The context's multi-mode code becomes the provider's initial subMode, and that subMode
        // selects the config template for background, guide and share data.
        gameProvider = new TeamMatchGameProvider(getEnvironment(), gameInfo.getGid(), R.drawable.wolf_match_window_bg, multiModeCode);
        // Invite info is fetched through gameProvider when requested, so it is rebuilt after
        // onGameModeChanged switches the mode.
        inviteServices = new TeamInviteServicesController(new TeamMatchDeps() {

            @Override
            public InviteInfo getInviteInfo() {
                return gameProvider.getInviteData();
            }

            @Override
            public IIntlShareService getShareService() {
                return getServiceManager().getService(IIntlShareService.class);
            }
        }, getServiceManager(), ctx);
        // The base class's listener is reused, so match starts still reach the matchController
        // created just above.
        inviteServices.setTeamMatchStartListener(matchEventListener);

        // As in the base class, each getter reads its field at call time. The inherited
        // matchProvider is never assigned here and is not exposed.
        services = new TeamMatchServices() {
            @Override
            public BarrageService getRoomService() {
                return barrageService;
            }

            @Override
            public TeamInviteService getInviteService() {
                return inviteServices;
            }

            @Override
            public MatchContextProvider getReportService() {
                return matchController;
            }

            @Override
            public TeamGameService getTeamGameService() {
                return gameProvider;
            }
        };

    }


}
