package com.yy.game.growth.exit

/** Decides how the user leaves a game: true asks first, false leaves at once. */
object GrowthExitChecker {
    @JvmStatic
    fun check(gid: String, callback: (Boolean) -> Unit) {
        callback(true)
    }
}
