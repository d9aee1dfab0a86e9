package com.yy.game.service

import android.os.Message
import com.yy.framework.core.MsgDispatcher
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameCenterService
import com.yy.hiyo.game.service.bean.GameMatchContext
import com.yy.hiyo.game.service.bean.GamePlayContext
import com.yy.hiyo.game.service.bean.GameSelectContext
import com.yy.hiyo.game.service.callback.ILeaveGameCallback
import com.yy.hiyo.game.service.callback.IMatchGameCallback
import com.yy.hiyo.game.service.protocol.IGameLifecycle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The module's game center: the game being played, told by its player when it starts and finishes,
 * the lifecycle listeners that hear of it, and leaving it. Matching and the select page are handed on
 * as messages (obj = the context, with its game info; arg1 = the select page's game mode) to the
 * controller registered for them.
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

    /** Called by the game's player when the game starts. */
    fun onGameStarted(context: GamePlayContext) {
        currentGame = context
        lifecycles.forEach { it.onPlayGameStart(context) }
    }

    /** Called by the game's player when the game ends with a result. */
    fun onGameFinished(context: GamePlayContext, finishType: Int) {
        lifecycles.forEach { it.onPlayGameFinish(context, finishType) }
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

    override fun toSelectPage(context: GameSelectContext, gameMode: Int) {
        MsgDispatcher.getInstance().sendMessage(Message.obtain(null, MSG_TO_SELECT_PAGE, gameMode, 0, context))
    }

    override fun matchGame(gameInfo: GameInfo, context: GameMatchContext, callback: IMatchGameCallback?) {
        context.gameInfo = gameInfo
        MsgDispatcher.getInstance().sendMessage(MSG_MATCH_GAME, context)
    }

    companion object {
        const val MSG_MATCH_GAME = 0x5A0001
        const val MSG_TO_SELECT_PAGE = 0x5A0002
    }
}
