/*
 * Bundles the four services one team match uses behind one accessor interface.
 */
package com.yy.game.gamemodule.teamgame.teammatch.services;

public interface TeamMatchServices {

    BarrageService getRoomService();

    TeamInviteService getInviteService();

    MatchContextProvider getReportService();

    TeamGameService getTeamGameService();

}
