/*
 * Reports once, synchronously, a new list with repeated gameIds dropped and the first kept: a, b,
 * a gives a, b. The input list is left unchanged.
 */
package com.yy.game.gamerecom.domain

import com.yy.appbase.common.Callback
import com.yy.game.gamerecom.bean.RecomGameInfo

/**
 * Prepares the recommended games for the exit page: each game once, in the server's order.
 */
class RecomGameDomain {
    fun processGameList(list: MutableList<RecomGameInfo>, callback: Callback<List<RecomGameInfo>>) {
        callback.onResponse(list.distinctBy { it.gameId })
    }
}
