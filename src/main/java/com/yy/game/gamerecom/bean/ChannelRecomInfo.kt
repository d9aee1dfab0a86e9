package com.yy.game.gamerecom.bean

import com.yy.hiyo.game.base.bean.GameInfo

/**
 * A channel recommended when a game exits.
 */
class ChannelRecomInfo(
    val channelId: String,
    val owner: Long,
    val nickName: String,
    val roomName: String,
    val avatarUrl: String,
    val playNum: Long,
    val channelType: Int,
    val gameInfo: GameInfo?,
    val isLive: Boolean,
    val isNewUser: Boolean
) : RecomGameItem
