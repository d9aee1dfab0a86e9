package com.yy.game.service

import com.yy.hiyo.game.service.IGameCenterService
import com.yy.hiyo.game.service.bean.GamePlayContext
import com.yy.hiyo.game.service.callback.ILeaveGameCallback

/**
 * The module's game center: the game being played, and leaving it.
 */
class GameCenterService : IGameCenterService {
    var currentGame: GamePlayContext? = null

    override fun leaveCurrentGame(callback: ILeaveGameCallback?) {
        val context = currentGame
        currentGame = null
        callback?.onGameLeaved(context?.gameInfo, context)
    }
}
