/*
 * Maps each gid to one Option; adding the same gid again replaces its option, and getOption
 * returns null for a gid never added.
 */
package com.yy.game.gamerecom.bean

/**
 * The game-exit fallback config: each game's threshold and whether it triggers when it exists.
 */
class GameConfResult {
    class Option(val threshold: Int, val triggerWhenExist: Boolean)

    private val options = HashMap<String, Option>()

    fun addOption(gid: String, threshold: Int, triggerWhenExist: Boolean) {
        options[gid] = Option(threshold, triggerWhenExist)
    }

    fun getOption(gid: String): Option? = options[gid]
}
