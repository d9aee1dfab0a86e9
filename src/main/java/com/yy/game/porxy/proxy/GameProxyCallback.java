/*
 * Notifications from the app to a legacy game: ready, exit, an app-function call and a return-code
 * report, each tagged with the game's context string.
 */
package com.yy.game.porxy.proxy;

/**
 * The app's notifications to a legacy game.
 */
public interface GameProxyCallback {
    void notifyGameReady(String context);

    void notifyGameExit(String context);

    void callAppFunction(String context, String functionType);

    void reportReturnCode(String context, int errorType, int returnCode);
}
