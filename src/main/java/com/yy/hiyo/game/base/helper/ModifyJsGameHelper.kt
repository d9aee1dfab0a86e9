/*
 * Points a list of game items at the game infos given beside it, pairing them by index. A missing
 * info leaves its item unchanged, and a list that is shorter or longer than the other is never an
 * error.
 */
package com.yy.hiyo.game.base.helper

import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.base.bean.SingleGameListItem

/**
 * Keeps a list of game items in line with the game infos given beside it, index by index.
 */
class ModifyJsGameHelper {
    companion object {
        /** Each item takes the game info at its own index; a missing info leaves the item as it is. */
        @JvmStatic
        fun modifyJsGame(gameInfos: List<GameInfo?>, items: List<SingleGameListItem>) {
            for (i in items.indices) {
                // getOrNull gives null both for a null entry and for an index past the end. For
                // example, with 3 items and infos [a, null], item 0 takes a, and items 1 and 2
                // keep their data.
                val info = gameInfos.getOrNull(i) ?: continue
                items[i].dataItem = info
            }
        }
    }
}
