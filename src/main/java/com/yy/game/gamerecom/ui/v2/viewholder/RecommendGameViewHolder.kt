/*
 * Card holder for a recommended game, plus a factory for its MultiType binder. Each binding sets
 * the tap listener anew, so a recycled card always reports the item it currently shows, tagged
 * "1".
 */
package com.yy.game.gamerecom.ui.v2.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.drakeet.multitype.ItemViewBinder
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.base.imageloader.ImageLoader
import com.yy.game.R
import com.yy.game.gamerecom.RecomCallback
import com.yy.game.gamerecom.bean.RecomGameInfo

/**
 * A recommended game's card on the exit page: its icon, name and recommend text; a tap goes to the callback.
 */
class RecommendGameViewHolder(itemView: View, val callback: RecomCallback) : BaseRecomViewHolder<RecomGameInfo>(itemView) {

    override fun setData(data: RecomGameInfo?) {
        super.setData(data)
        // A null item leaves the previous listener and texts in place.
        data ?: return
        itemView.setOnClickListener { callback.onItemClick(data, "1") }
        // The default photo drawable is passed to the loader as the icon's default image.
        ImageLoader.loadImage(itemView.findViewById<ImageView>(R.id.mIvGameIcon), data.gameInfo.iconUrl, R.drawable.icon_default_photo)
        itemView.findViewById<TextView>(R.id.mTvGameName).text = data.gameInfo.gname
        itemView.findViewById<TextView>(R.id.mTvRecomText).text = data.recommendText
    }

    companion object {

        /**
         * Each call returns a new binder whose holders all share the given callback. Inflating
         * with attachToRoot false leaves adding the view to the RecyclerView.
         */
        fun createBinder(callback: RecomCallback): ItemViewBinder<RecomGameInfo, RecommendGameViewHolder> {
            return object : BaseItemBinder<RecomGameInfo, RecommendGameViewHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecommendGameViewHolder {
                    return RecommendGameViewHolder(inflater.inflate(R.layout.item_recommend_game_list, parent, false), callback)
                }
            }
        }
    }
}
