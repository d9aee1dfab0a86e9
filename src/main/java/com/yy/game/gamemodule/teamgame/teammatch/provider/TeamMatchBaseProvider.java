/*
 * Builds the set of team-match services for one game and tears them down again. setupMatch creates
 * a barrage controller, a match-context controller, a config provider for the game id and an
 * invite controller. It then exposes all four through an anonymous TeamMatchServices stored in the
 * inherited services field. The invite controller pulls invite data from the config provider when
 * it needs it, and it reports match starts to matchEventListener, which passes the room code to
 * the match-context controller. release hides the invite panel and destroys the controllers.
 */
package com.yy.game.gamemodule.teamgame.teammatch.provider;

import com.yy.framework.core.Environment;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.teammatch.interfaces.TeamMatchCallback;
import com.yy.game.gamemodule.teamgame.teammatch.interfaces.TeamMatchDeps;
import com.yy.game.gamemodule.teamgame.teammatch.interfaces.TeamMatchStartListener;
import com.yy.game.gamemodule.teamgame.teammatch.model.invite.InviteInfo;
import com.yy.game.gamemodule.teamgame.teammatch.module.MatchContextController;
import com.yy.game.gamemodule.teamgame.teammatch.module.TeamGameBarrageController;
import com.yy.game.gamemodule.teamgame.teammatch.module.TeamInviteServicesController;
import com.yy.game.gamemodule.teamgame.teammatch.module.TeamMatchModule;
import com.yy.game.gamemodule.teamgame.teammatch.services.BarrageService;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamGameService;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamInviteService;
import com.yy.game.gamemodule.teamgame.teammatch.services.MatchContextProvider;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamMatchServices;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;
import com.yy.hiyo.share.base.IIntlShareService;

public class TeamMatchBaseProvider extends TeamMatchModule {

    /**
     * Package-private so the TeamMatchProvider subclass can assign these in its own setupMatch.
     * barrageService, inviteServices and matchController are null before setupMatch and again
     * after release.
     */
    BarrageService barrageService;
    TeamInviteService inviteServices;
    MatchContextController matchController;
    TeamGameConfigProvider matchProvider;

    public TeamMatchBaseProvider(Environment environment, TeamMatchCallback callback) {
        super(environment, callback);
    }

    @Override
    public void setupMatch(GameTeamMatchContext ctx) {
        GameInfo gameInfo = ctx.getGameInfo();
        this.barrageService = new TeamGameBarrageController();
        this.matchController = new MatchContextController(mEnvironment);
        matchProvider = new TeamGameConfigProvider(getEnvironment(), gameInfo.getGid(), R.drawable.wolf_match_window_bg);
        // The deps object reads matchProvider at each call rather than capturing a value, so
        // invite data comes from the provider held when the invite controller asks.
        inviteServices = new TeamInviteServicesController(new TeamMatchDeps() {

            @Override
            public InviteInfo getInviteInfo() {
                return matchProvider.getInviteData();
            }

            @Override
            public IIntlShareService getShareService() {
                return getServiceManager().getService(IIntlShareService.class);
            }
        }, getServiceManager(), ctx);
        // Without this listener the match-context controller never receives the room code of a
        // match that has started.
        inviteServices.setTeamMatchStartListener(matchEventListener);

        // Each getter reads its field on every call, so after release the room, invite and report
        // getters return null instead of destroyed objects.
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
                return matchProvider;
            }
        };

    }

    @Override
    public void release(){
        // Each step is null-guarded and then nulls its field, so calling release twice, or before
        // setupMatch, has no effect.
        if(inviteServices != null){
            inviteServices.hideInvitePanel();
            inviteServices = null;
        }
        if(matchController != null){
            matchController.destroy();
            matchController = null;
        }

        if(barrageService != null){
            barrageService.destroy();
            barrageService = null;
        }
    }


    /**
     * Initialised with the instance, before any constructor body runs. The null check drops a
     * match start that arrives after release has cleared matchController.
     */
    TeamMatchStartListener matchEventListener = new TeamMatchStartListener() {
        @Override
        public void onTeamMatchStart(long matchId, String roomCode, GameInfo gameInfo) {
            if(matchController != null){
                matchController.onMatchStart(roomCode);
            }
        }
    };
}
