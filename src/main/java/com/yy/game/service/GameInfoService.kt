/*
 * Holds known games in a concurrent map keyed by gid, so a later put for the same gid replaces the
 * earlier one.
 */
package com.yy.game.service

import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameInfoService
import java.util.concurrent.ConcurrentHashMap

/**
 * The module's game list: the games it knows, by gid.
 */
class GameInfoService : IGameInfoService {
    private val games = ConcurrentHashMap<String, GameInfo>()

    fun putGameInfo(gameInfo: GameInfo) {
        games[gameInfo.gid] = gameInfo
    }

    /**
     * A null gid answers null without reaching the map, because the map's get throws on a null
     * key.
     */
    override fun getGameInfoByGid(gid: String?): GameInfo? = gid?.let { games[it] }

    override fun getAlgorithmTokenUrlencode(): String = ""
}
