/*
 * Counts per channel id, kept in memory for the life of the process; an id never set reads as 0,
 * and setCount overwrites the old value.
 */
package com.yy.game.gamerecom

import java.util.concurrent.ConcurrentHashMap

/**
 * How many times each channel has been recommended after a game.
 */
object RecomCountHelper {
    private val counts = ConcurrentHashMap<String, Int>()

    fun getCount(cid: String): Int = counts[cid] ?: 0

    fun setCount(cid: String, count: Int) {
        counts[cid] = count
    }
}
