/*
 * Extends the component calls with what an open game also needs: typed requests, notifications
 * without registration, and exit.
 */
package com.yy.hiyo.game.service.callback;

import com.yy.hiyo.game.base.module.appcallgamemodle.AppNotifyGameDefine;

import java.util.Map;

/** The calls that the app makes on an open game. */
public interface IOpenGameFunc extends IComponentGameFunc {
    /**
     * gameType tells which runtime the typed call targets.
     */
    void appCallGameWithType(String type, Map<String, Object> params, int status, int gameType);

    void notifyGameWithOutRegister(String data, AppNotifyGameDefine define);

    void exitGame();
}
