/*
 * Gives web games their own set of JS call handlers, built from the environment, the Cocos proxy
 * service and a web-game handler. getSupportHandler returns a new array on each call, here an
 * empty one.
 */
package com.yy.game.gamemodule.webgame;

import com.yy.framework.core.Environment;
import com.yy.hiyo.game.base.module.ISupportHandler;
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler;
import com.yy.hiyo.game.service.ICocosProxyService;

/** The JS call handlers that only web games get. */
public class WebGameHandlerFactory implements ISupportHandler {
    public WebGameHandlerFactory(Environment environment, ICocosProxyService proxyService, WebGameCallAppHandler callAppHandler) {
    }

    @Override
    public IGameCallAppHandler[] getSupportHandler() {
        return new IGameCallAppHandler[0];
    }

    /** The player of a web game, told of the game's events. */
    public interface WebGameCallAppHandler {
        void onGameEvent(String event);
    }
}
