/*
 * Builds its views once in init by inflating the layout into the window's base layer and wiring
 * both buttons to the listener; setResults may then be called any number of times. Casting the
 * listener to UICallBacks throws at construction unless it implements that too.
 */
package com.yy.game.gamemodule.activity.mpl

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.framework.core.ui.DefaultWindow
import com.yy.framework.core.ui.UICallBacks
import com.yy.game.R

/**
 * The MPL result page: the ranked results with their awards, "no results" until they come, and
 * the play-again and leave buttons. The listener is also the window's controller.
 */
class ResultWindow(context: Context, private val listener: MplRankListener, private val awardType: Int) :
    DefaultWindow(context, listener as UICallBacks, "MplResult") {
    private val list: LinearLayout
    private val emptyView: TextView

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.window_mpl_result, baseLayer, true)
        list = root.findViewById(R.id.mpl_result_list)
        emptyView = root.findViewById(R.id.mpl_result_empty)
        root.findViewById<View>(R.id.mpl_result_play_again).setOnClickListener { listener.onPlayAgain() }
        root.findViewById<View>(R.id.mpl_result_close).setOnClickListener { listener.onClose() }
    }

    fun setResults(results: List<GameResultItem>) {
        // Old rows are dropped first, so a second call replaces the results instead of appending.
        list.removeAllViews()
        // awardType 1 formats awards as cash; every other value, including 0, as coins.
        val awardFormat = if (awardType == 1) R.string.mpl_award_cash else R.string.mpl_award_coin
        for (item in results) {
            val row = TextView(context)
            row.setTextColor(Color.WHITE)
            row.text = context.getString(R.string.mpl_result_row, item.rank, item.nick, item.score,
                context.getString(awardFormat, item.award))
            list.addView(row)
        }
        emptyView.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
    }
}
