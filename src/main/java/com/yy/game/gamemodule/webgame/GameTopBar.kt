/*
 * Lays the shortcut entrance badge and its tip side by side in a horizontal row, both hidden at
 * first. setShortcutEnabled shows or hides the badge at once, while showShortcutTip sets and shows
 * the tip only after a delay.
 */
package com.yy.game.gamemodule.webgame

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.base.utils.ResolutionUtils
import com.yy.game.R

/**
 * A game's top bar: the shortcut entrance badge (white on a green shape) and, apart from it, its tip.
 */
class GameTopBar(context: Context) : LinearLayout(context) {
    /**
     * Eight dp in pixels: the badge's side padding, half of it for the badge's top and bottom, and
     * the tip's start margin.
     */
    private val gap = ResolutionUtils.dip2Px(8f)
    val shortcutEntrance = TextView(context).apply {
        setText(R.string.game_shortcut_entrance)
        visibility = GONE
        setBackgroundResource(R.drawable.bg_game_shortcut_entrance)
        setTextColor(Color.WHITE)
        setPadding(gap, gap / 2, gap, gap / 2)
    }
    val shortcutTip = TextView(context).apply { visibility = GONE }

    init {
        addView(shortcutEntrance)
        addView(shortcutTip, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = gap })
    }

    fun setShortcutEnabled(enabled: Boolean) {
        shortcutEntrance.visibility = if (enabled) VISIBLE else GONE
    }

    fun showShortcutTip(tip: String?, delay: Long) {
        // Each call posts its own update; when several are pending, the last one to run sets the
        // text.
        postDelayed({
            shortcutTip.text = tip
            shortcutTip.visibility = VISIBLE
        }, delay)
    }
}
