/*
 * Holds a fixed array of game-call handlers, registers each non-null one with the proxy service on
 * start, and removes the same set on destroy.
 */
package com.yy.game.module.jscallappmodule;

import com.yy.framework.core.Environment;
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler;
import com.yy.hiyo.game.service.ICocosProxyService;

/** Serves a game's calls to the app: start registers the handlers with the game runtime, destroy removes them. */
public abstract class JsCallAppHandler {
    private final ICocosProxyService mProxyService;
    private final IGameCallAppHandler[] mHandlers;

    JsCallAppHandler(Environment environment, ICocosProxyService proxyService, IGameCallAppHandler[] handlers) {
        mProxyService = proxyService;
        mHandlers = handlers;
    }

    public void start() {
        // Null entries are skipped, so the array may have gaps; destroy walks the same array, so
        // every handler that start registered is removed again.
        for (IGameCallAppHandler handler : mHandlers) {
            if (handler != null) {
                mProxyService.addGameCallAppHandler(handler);
            }
        }
    }

    public void destroy() {
        for (IGameCallAppHandler handler : mHandlers) {
            if (handler != null) {
                mProxyService.removeGameCallAppHandler(handler);
            }
        }
    }
}
