package com.yy.game.gamerecom.bean

import com.yy.hiyo.game.base.bean.GameInfo

/**
 * A game recommended when a game exits.
 */
class RecomGameInfo(val gameId: String, val recommendText: String, val gameInfo: GameInfo) : RecomGameItem
