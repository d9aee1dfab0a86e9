/*
 * Holds the single runtime proxy that the legacy game proxies share. It exposes the proxy
 * directly, and callGame passes a message type, its parameters and a status straight through to
 * it.
 */
package com.yy.game.porxy;

import com.yy.hiyo.game.service.ICocosProxyService;

import java.util.Map;

/**
 * What the legacy game proxies work with: the game runtime, which carries the app's calls to the game.
 */
public class GameProxyEnvironment {
    /**
     * Final and set once, so every callGame goes through this same instance.
     */
    private final ICocosProxyService cocosProxy;

    public GameProxyEnvironment(ICocosProxyService cocosProxy) {
        this.cocosProxy = cocosProxy;
    }

    public ICocosProxyService getCocosProxy() {
        return cocosProxy;
    }

    /** Calls the game with a message type and its parameters. */
    public void callGame(String type, Map<String, Object> params, int status) {
        cocosProxy.callGameWithType(type, params, status);
    }
}
