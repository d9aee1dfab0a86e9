/*
 * Describes a handler of one kind of game-to-app call. It names the type or event it serves and
 * the type or event its reply goes back under. callApp takes the request and replies through the
 * given callback, possibly later.
 */
package com.yy.hiyo.game.base.module.jscallappmodule;

import com.yy.appbase.service.cocosproxy.CocosProxyType;

/**
 * Serves one kind of call from a game: the engine routes a call to it by its type (a string) or by
 * its event; the reply goes back under the type callback or the event callback.
 */
public interface IGameCallAppHandler {
    String getTypeCallback();

    CocosProxyType getEventCallback();

    String getType();

    CocosProxyType getEvent();

    <E> void callApp(E reqJson, IComGameCallAppCallBack callback);
}
