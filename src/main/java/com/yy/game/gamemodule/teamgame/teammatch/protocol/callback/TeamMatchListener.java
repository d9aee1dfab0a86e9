/*
 * Gets the answer to a team match request, or its failure code.
 */
package com.yy.game.gamemodule.teamgame.teammatch.protocol.callback;

/**
 * The answer to a team match request.
 */
public interface TeamMatchListener {
    void onSuccess(String teamId, boolean isStartGame);

    void onFail(long code);
}
