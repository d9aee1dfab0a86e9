/*
 * Forwards each notification unchanged to the proxy service given at construction. It adds no
 * routing, buffering or checks, so the whole effect comes from that service.
 */
package com.yy.game.module.appcallgamemodle;

import com.yy.hiyo.game.base.module.appcallgamemodle.AppNotifyGameDefine;
import com.yy.hiyo.game.service.ICocosProxyService;

/** Sends the app's notifications to the game. */
public class NotifyGameRouter {
    private final ICocosProxyService mProxyService;

    public NotifyGameRouter(ICocosProxyService proxyService) {
        mProxyService = proxyService;
    }

    public void notifyGame(String data, AppNotifyGameDefine type, long id) {
        mProxyService.notifyGame(data, type, id);
    }
}
