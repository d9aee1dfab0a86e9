/*
 * Drives the match for one context. Once bound to the context and to the callback that hears its
 * reports, it is started. Its mode can then be swapped, and it is given the page and invite panel
 * that show the team.
 */
package com.yy.game.gamemodule.teamgame.teammatch.services;

import com.yy.game.gamemodule.teamgame.teammatch.interfaces.TeamMatchCallback;
import com.yy.game.gamemodule.teamgame.teammatch.ui.TeamMatchBaseWindow;
import com.yy.game.module.gameinvite.panel.GameInvitePanel;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;

/**
 * The match itself: the request to the server and what the server tells of it, reported to the
 * match callback.
 */
public interface MatchContextProvider {
    void bind(GameTeamMatchContext context, TeamMatchCallback callback);

    void start();

    /** The mode chosen for the match; null keeps the game's team template. */
    void updateMode(GameModeInfo mode);

    /** The team page that shows the team's players as the server tells them, and its invite panel. */
    void setWindow(TeamMatchBaseWindow window, GameInvitePanel panel);
}
