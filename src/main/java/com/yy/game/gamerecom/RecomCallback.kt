/*
 * Implemented by the exit controller; both card binders receive it and pass it to their holders.
 */
package com.yy.game.gamerecom

import com.yy.game.gamerecom.bean.RecomGameItem

/**
 * Told when a recommended item is tapped, with where it was tapped.
 */
interface RecomCallback {
    fun onItemClick(item: RecomGameItem, from: String)
}
