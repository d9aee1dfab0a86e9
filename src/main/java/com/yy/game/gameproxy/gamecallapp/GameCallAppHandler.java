/*
 * Receives a legacy game's calls to the app: the session's context and extra arrive as strings,
 * then each call arrives with its type, data and status code.
 */
package com.yy.game.gameproxy.gamecallapp;

import java.util.Map;

/**
 * Takes a legacy game's calls to the app, within the session of the game being played.
 */
public interface GameCallAppHandler {
    void setSessionContext(String context);

    void setSessionExtra(String extra);

    void dispatchCall(String msgType, Map<String, Object> data, int statusCode);
}
