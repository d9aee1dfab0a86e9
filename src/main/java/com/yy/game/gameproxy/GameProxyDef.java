/*
 * Holds constants shared by the game proxies.
 */
package com.yy.game.gameproxy;

public class GameProxyDef {
    /** The status of the app's calls to the game. */
    public static final int DEFAULT_STATUS = 0;
}
