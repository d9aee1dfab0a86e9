package com.yy.game.gamemodule.teamgame.teammatch.module;

import com.yy.framework.core.Environment;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.teammatch.interfaces.TeamMatchCallback;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamGameService;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamInviteService;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamMatchServices;
import com.yy.game.gamemodule.teamgame.teammatch.ui.TeamMatchWindow;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;

/**
 * The team page of a single-mode game: built from the match's services by prepare.
 */
public class SingleModeMatchModule extends TeamMatchModule2 {
    protected final TeamMatchServices services;
    protected final TeamMatchCallback callback;
    protected TeamMatchWindow window;

    public SingleModeMatchModule(Environment environment, TeamMatchServices services, TeamMatchCallback callback) {
        super(environment);
        this.services = services;
        this.callback = callback;
    }

    /** Builds the page; false when the game or its settings are missing. */
    public boolean prepare(GameTeamMatchContext ctx) {
        TeamGameService gameService = services.getTeamGameService();
        if (ctx.getGameInfo() == null || gameService == null) {
            return false;
        }
        window = new TeamMatchWindow(mContext, this);
        window.setBackground(gameService.getBackgroundDrawable());
        window.setMatchingState(true);
        // The invite entrance: the invite panel over the page, shown by the invite button.
        TeamInviteService invites = services.getInviteService();
        window.getBaseLayer().addView(invites.createInvitePanel(false, mContext, null, false));
        invites.hideInvitePanel();
        window.findViewById(R.id.tv_invite).setOnClickListener(v -> invites.showInvitePanel());
        return true;
    }

    public TeamMatchWindow getWindow() {
        return window;
    }
}
