/*
 * Holds what a legacy game proxy takes from its creator: the app environment, open to subclasses,
 * and the proxy environment that its calls to the game go through. getAppCallGame hands back that
 * same proxy environment.
 */
package com.yy.game.gameproxy;

import com.yy.framework.core.Environment;
import com.yy.game.porxy.GameProxyEnvironment;

/**
 * A legacy game proxy: the app's environment and the channel of its calls to the game.
 */
public abstract class GameProxyBase {
    protected final Environment environment;
    private final GameProxyEnvironment proxyEnvironment;

    public GameProxyBase(Environment environment, GameProxyEnvironment proxyEnvironment) {
        this.environment = environment;
        this.proxyEnvironment = proxyEnvironment;
    }

    public GameProxyEnvironment getAppCallGame() {
        return proxyEnvironment;
    }
}
