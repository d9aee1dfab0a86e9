/*
 * Enters a recommended channel's room once the current game has been left, building the enter
 * parameters from the channel id, the given source entry and the back-to-list flag.
 */
package com.yy.game.gamerecom.ui.v2.viewholder

import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.game.gamerecom.bean.ChannelRecomInfo
import com.yy.hiyo.channel.base.EnterParam
import com.yy.hiyo.channel.base.IRoomService
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.bean.GamePlayContext
import com.yy.hiyo.game.service.callback.ILeaveGameCallback

internal class LeaveGameCallback(private val data: ChannelRecomInfo,private val entry : Int) : ILeaveGameCallback {
    override fun onGameLeaved(gameInfo: GameInfo?, playContext: GamePlayContext?) {
        // Room entry runs on the main thread through a posted Runnable; gameInfo and playContext
        // are not used.
        YYTaskExecutor.postToMainThread(Runnable {
            val param: EnterParam? = EnterParam.of(data.channelId).isBackToList(true)
                .entry(entry).build()
            val roomService: IRoomService? = ServiceManagerProxy.getService(IRoomService::class.java)
            // If no IRoomService is found, the game is still left but no room is entered.
            if (roomService != null) {
                roomService.enterRoom(param)
            }
        })
    }
}
