/*
 * Connects the app to a running game runtime. Handlers added here serve the game's calls by type
 * or event, and removing one stops it. The remaining methods send calls, typed requests and
 * notifications from the app to the game.
 */
package com.yy.hiyo.game.service;

import com.yy.appbase.service.cocosproxy.CocosProxyType;
import com.yy.hiyo.game.base.module.appcallgamemodle.AppNotifyGameDefine;
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler;

import java.util.Map;

/**
 * The game runtime (native or web) as the app sees it: the handlers that serve a game's calls, and
 * the calls and notifications that the app sends to the game.
 */
public interface ICocosProxyService {
    void addGameCallAppHandler(IGameCallAppHandler handler);

    void removeGameCallAppHandler(IGameCallAppHandler handler);

    /** A handler for the game's messages of one type, given by whoever opens the game. */
    void addGameTypeMessageHandler(IGameCallAppHandler handler);

    /**
     * uid and context pick the game and user the call is for; type says which function is called.
     */
    void callGameFunction(String context, long uid, CocosProxyType type, Object data);

    void appNotifyGame(String context, int notifyType, Object data);

    void callGameWithType(String type, Map<String, Object> params, int status);

    /**
     * id matches the id that IComGameCallAppCallBack reports, so the notification can be tied to
     * an earlier call.
     */
    void notifyGame(String data, AppNotifyGameDefine define, long id);
}
