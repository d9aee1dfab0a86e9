package com.yy.game.gamemodule.teamgame.teammatch.protocol.callback;

/**
 * Implementations receive each match result as a JSON string tagged with callbackId.
 */
public interface TeamMatchCallback {
    void onMatchResult(String callbackId, String payloadJson, int status, boolean force);
}
