/*
 * Gives the room handlers the bridge that calls are forwarded through, which may be absent, and
 * the current game's info.
 */
package com.yy.game.module.jscallappmodule.handlers.roomhandlers;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.callback.IRoomGameBridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The player whose game the room handlers serve. */
public interface RoomGameHandler {
    @Nullable
    IRoomGameBridge getRoomGameBridge();

    @NotNull
    GameInfo getGameInfo();
}
