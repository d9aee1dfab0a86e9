package com.yy.game.gamemodule.componentgame

import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomGameHandler

/** The player that a component game's room handlers serve. */
typealias PlayerCallback = RoomGameHandler
