/*
 * Holds one process-wide list of channel ids; GameExitRecomController adds every channel it shows.
 */
package com.yy.game.gamerecom

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Channels already recommended after a game, which the next recommendation request asks the server
 * to leave out.
 */
object ChannelFilterConfig {
    val limitChannelList: MutableList<String> = CopyOnWriteArrayList()

    /**
     * True adds the id only if it is absent, so no id appears twice; false removes it, and
     * removing an absent id changes nothing.
     */
    fun setFilter(cid: String, filter: Boolean) {
        if (filter) {
            limitChannelList.addIfAbsent(cid)
        } else {
            limitChannelList.remove(cid)
        }
    }

    private fun MutableList<String>.addIfAbsent(cid: String) {
        if (!contains(cid)) add(cid)
    }
}
