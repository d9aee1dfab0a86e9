package com.yy.game.gamemodule.webgame

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.game.R

/**
 * A game's top bar: the shortcut entrance badge and its tip.
 */
class GameTopBar(context: Context) : LinearLayout(context) {
    val shortcutEntrance = TextView(context).apply { setText(R.string.game_shortcut_entrance); visibility = GONE }
    val shortcutTip = TextView(context).apply { visibility = GONE }

    init {
        addView(shortcutEntrance)
        addView(shortcutTip)
    }

    fun setShortcutEnabled(enabled: Boolean) {
        shortcutEntrance.visibility = if (enabled) VISIBLE else GONE
    }

    fun showShortcutTip(tip: String?, delay: Long) {
        postDelayed({
            shortcutTip.text = tip
            shortcutTip.visibility = VISIBLE
        }, delay)
    }
}
