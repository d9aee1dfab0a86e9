package com.yy.game.gamemodule.teamgame.teammatch.protocol.callback;

/**
 * Implementations receive the answer to an IM team invite: the game, the team and its template, and
 * whether it was accepted.
 */
public interface TeamMatchCallback {
    void onMatchResult(String gameId, String teamId, int teamTemplate, boolean accept);
}
