/*
 * Gives the set of handlers that serve a game's calls to the app, so whoever opens a game can add
 * its own.
 */
package com.yy.hiyo.game.base.module;

import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler;

/** Hands out the JS call handlers that serve a game's calls to the app. */
public interface ISupportHandler {
    IGameCallAppHandler[] getSupportHandler();
}
