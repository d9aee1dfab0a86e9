/*
 * Forwards the app's notifications to the game through the proxy service, always passing 0 as the
 * last argument.
 */
package com.yy.game.gamemodule.base;

import com.yy.hiyo.game.base.module.appcallgamemodle.AppNotifyGameDefine;
import com.yy.hiyo.game.service.ICocosProxyService;

/** Sends the app's notifications to the game. */
public class NotifyHandler {
    private final ICocosProxyService mProxy;

    /**
     * Built by BaseGameController.getNotifyHandler.
     */
    NotifyHandler(ICocosProxyService proxy) {
        mProxy = proxy;
    }

    public void notifyAppGame(String data, AppNotifyGameDefine define) {
        mProxy.notifyGame(data, define, 0);
    }
}
