/*
 * Creates the view holders for recommended-channel rows: it inflates the row layout, gives the
 * play-count text the number typeface, and hands the shared RecomCallback to each
 * RecommendChannelViewHolder, which does all per-item binding.
 */
package com.yy.game.gamerecom.ui.v2.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.base.utils.FontUtils
import com.yy.game.R
import com.yy.game.gamerecom.RecomCallback
import com.yy.game.gamerecom.bean.ChannelRecomInfo
import kotlinx.android.synthetic.main.item_recommend_channel_list.view.*

class ChannelViewHolderBinder(private val callback: RecomCallback) : BaseItemBinder<ChannelRecomInfo, RecommendChannelViewHolder>(){

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecommendChannelViewHolder {
        val view =  inflater.inflate(R.layout.item_recommend_channel_list,parent,false)
        // The typeface is set once per created view, so binding does not repeat it.
        view.mTvPlayNum.typeface = FontUtils.getTypeFace(FontUtils.FontType.HagoNumber)
        return RecommendChannelViewHolder(view, callback)
    }
}
