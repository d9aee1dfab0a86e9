/*
 * Lists what an opening module gives the game player: handlers, the room bridge and the view
 * container.
 */
package com.yy.hiyo.game.service.callback;

import android.view.ViewGroup;

import com.yy.hiyo.game.base.module.ISupportHandler;
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler;

/** What the module that opens a game gives its player. */
public interface IOpenPlayerCallback {
    /**
     * Whether the room's own handlers must be added as well.
     */
    boolean needSupportRoomHandler();

    ISupportHandler getSupportHandler();

    IGameCallAppHandler getGameMessageHandler();

    IRoomGameBridge getRoomGameBridge();

    ViewGroup getGameViewContainer();
}
