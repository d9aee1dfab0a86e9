/*
 * Like the native variant, it only forwards its environment, proxy service and handlers to the
 * base class constructor.
 */
package com.yy.game.module.jscallappmodule;

import com.yy.framework.core.Environment;
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler;
import com.yy.hiyo.game.service.ICocosProxyService;

/** The JS call handler of a game in the web runtime. */
public class WebJsCallAppHandler extends JsCallAppHandler {
    public WebJsCallAppHandler(Environment environment, ICocosProxyService proxyService, IGameCallAppHandler[] handlers) {
        super(environment, proxyService, handlers);
    }
}
