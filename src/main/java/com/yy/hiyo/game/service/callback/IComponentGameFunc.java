/*
 * Lists the calls the app makes on a game it holds: typed calls, notifications, and the game
 * view's show, hide and detach hooks.
 */
package com.yy.hiyo.game.service.callback;

import com.yy.appbase.service.cocosproxy.CocosProxyType;

/** The calls that the app makes on a game it holds. */
public interface IComponentGameFunc {
    IComponentGameView gameUiCallback();

    void appCallGame(String context, long uid, CocosProxyType type, Object data);

    void appNotityGame(String context, int notifyType, Object data);
}
