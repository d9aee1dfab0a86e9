package com.yy.game.service

import com.yy.appbase.kvomodule.KvoModuleManager
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.kvomodule.GameInfoModule
import com.yy.hiyo.game.service.IGameCenterService
import com.yy.hiyo.game.service.bean.GamePlayContext
import com.yy.hiyo.game.service.callback.ILeaveGameCallback
import com.yy.hiyo.game.service.protocol.IGameLifecycle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The module's game center: the game being played, the lifecycles told what happens to it, and
 * leaving it. The engine that runs a game is not here: startGame and finishGame are what it tells.
 */
class GameCenterService : IGameCenterService {
    var currentGame: GamePlayContext? = null
    private val lifecycles = CopyOnWriteArrayList<IGameLifecycle>()

    override fun registerGameLifecycle(lifecycle: IGameLifecycle) {
        lifecycles.addIfAbsent(lifecycle)
    }

    override fun unRegisterGameLifecycle(lifecycle: IGameLifecycle) {
        lifecycles.remove(lifecycle)
    }

    override fun getCurPlayingGame(): GameInfo? = currentGame?.gameInfo

    /** The game starts: a local play record is counted, then preload, load and start are told. */
    fun startGame(context: GamePlayContext) {
        currentGame = context
        KvoModuleManager.getModule(GameInfoModule::class.java)?.recordPlay(context.gameInfo)
        lifecycles.forEach { it.onPreloadGame(context) }
        lifecycles.forEach { it.onLoadGameFinish(context, 0, null) }
        lifecycles.forEach { it.onPlayGameStart(context) }
    }

    /** The game finished with this result type. */
    fun finishGame(resultType: Int) {
        val context = currentGame
        lifecycles.forEach { it.onPlayGameFinish(context, resultType) }
    }

    override fun restartGame(gameInfo: GameInfo, context: GamePlayContext) {
        startGame(context)
    }

    override fun leaveCurrentGame(callback: ILeaveGameCallback?) {
        val context = currentGame
        if (context != null) {
            lifecycles.forEach { it.onPreGameExit(context) }
        }
        currentGame = null
        if (context != null) {
            lifecycles.forEach { it.onGameExited(context, 0) }
        }
        callback?.onGameLeaved(context?.gameInfo, context)
    }
}
