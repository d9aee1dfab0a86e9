/*
 * Links the exit decision to the shortcut experiment through the message dispatcher. check sends
 * the experiment message with a ShortcutCallback, and the experiment's handler answers through
 * that callback.
 */
package com.yy.game.growth.exit

import android.os.Bundle
import android.os.Message
import com.yy.appbase.growth.GrowthMsgDef
import com.yy.framework.core.MsgDispatcher
import com.yy.game.gamemodule.shortcut.ShortcutCallback

/**
 * Decides how the user leaves a game: true asks first, false leaves at once. The shortcut
 * experiment is asked first: no dialog asks as usual, its exit button leaves at once, and a
 * shortcut made keeps the user in the game.
 */
object GrowthExitChecker {
    @JvmStatic
    fun check(gid: String, callback: (Boolean) -> Unit) {
        send(GrowthMsgDef.GAME_SHORTCUT_GAME_EXIT, gid, object : ShortcutCallback {
            // No answer is given here: once a shortcut is made, the callback gets neither true nor
            // false, so the exit does not go ahead.
            override fun onSuccess() {
            }

            override fun onFailed() = callback(true)

            override fun onDismiss() = callback(false)

            override fun onExist() = callback(true)
        })
    }

    /** Sends a shortcut experiment message for the game: obj, and the gid as "gameId". */
    @JvmStatic
    fun send(what: Int, gid: String, obj: Any?) {
        // The message comes from the platform pool; the gid travels in the data bundle, not in
        // obj.
        val msg = Message.obtain()
        msg.what = what
        msg.obj = obj
        msg.data = Bundle().apply { putString("gameId", gid) }
        MsgDispatcher.getInstance().sendMessage(msg)
    }
}
