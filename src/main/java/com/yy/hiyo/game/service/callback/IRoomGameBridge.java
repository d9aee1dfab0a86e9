/*
 * Carries what a game asks of the room holding it: user cards, resizing the game view, and typed
 * calls.
 */
package com.yy.hiyo.game.service.callback;

import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack;

/** The room that holds a game: what the game asks of it. */
public interface IRoomGameBridge {
    void openUserCard(long uid);

    /**
     * The new size comes as a JSON string.
     */
    void changeGameContainerViewSize(String json);

    /** A game's call that the room serves, by its type. */
    void callRoom(String type, Object reqJson, IComGameCallAppCallBack callback);
}
