/*
 * Binds one recommended-channel row and handles its click. Binding fills the avatar, name, play
 * count and slogan, then chooses background, tag and icon views by channelType. A click leaves the
 * current game with a LeaveGameCallback that later enters the channel's room, lowers the channel's
 * count in RecomCountHelper, clears its filter flag and reports the click. Slogan and source entry
 * both depend on whether the user is new and on that user's A/B test group.
 */
package com.yy.game.gamerecom.ui.v2.viewholder

import android.graphics.drawable.ColorDrawable
import android.view.View
import biz.SourceEntry
import com.yy.appbase.abtest.newab.NAB
import com.yy.appbase.abtest.newab.NewABDefine
import com.yy.appbase.extensions.setGone
import com.yy.appbase.extensions.setVisible
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.imageloader.ImageLoader
import com.yy.base.utils.ResourceUtils
import com.yy.game.R
import com.yy.game.gamerecom.ChannelFilterConfig
import com.yy.game.gamerecom.RecomCallback
import com.yy.game.gamerecom.RecomCountHelper
import com.yy.game.gamerecom.bean.ChannelRecomInfo
import com.yy.hiyo.game.service.IGameCenterService
import java.util.Random
import kotlinx.android.synthetic.main.item_recommend_channel_list.view.*
import com.drakeet.multitype.ItemViewBinder

class RecommendChannelViewHolder(itemView: View, val callback: RecomCallback) : BaseRecomViewHolder<ChannelRecomInfo>(itemView){

    // 普通情况下随机展示的标语
    private val contentList: List<Int> by lazy {
        listOf(R.string.slogan_game_exit_guide_new, R.string.slogan_game_exit_guide_old)
    }

    override fun setData(data: ChannelRecomInfo?) {
        bind(data)
    }

    /**
     * With null data only super.setData runs, and the views keep what an earlier bind left in
     * them.
     */
    fun bind(data: ChannelRecomInfo?) {
        super.setData(data)
        data?.apply {
            bindView(this)
        }
    }


    private fun bindView(data: ChannelRecomInfo) {
        // Leaving the game and updating counts happen before the callback hears of the click.
        itemView.setOnClickListener {
            leaveGameAndEnterRoom(data)
            callback.onItemClick(data, "2")
        }

        ImageLoader.loadImage(itemView.mIvUserIcon, data.avatarUrl, R.drawable.icon_default_photo)
        itemView.mTvRoomName.text = data.roomName
        itemView.mTvPlayNum.text = data.playNum.toString()
        itemView.mTvRoomSlogan.text = getSlogan(data)
        // Each optional view is reset first because a holder can be bound to another row, and the
        // branches below only turn on what they need.
        itemView.mIvChannelTypeBg.setVisible()
        itemView.rivGameIcon.setGone()
        itemView.mIvChannelTagCenter.setGone()
        itemView.mIvChannelTag.setGone()
        itemView.mIvMask.setGone()

        // resId stays 0 only for type 14, so the background reset below is skipped and its blurred
        // avatar stays.
        var resId = 0
        when (data.channelType) {
            1, 10, 16 -> {
                resId = R.drawable.bg_recommend_channel_green
                itemView.mIvChannelTypeBg.setImageResource(R.drawable.bg_recommend_channel_chat)
            }

            11, 12 -> {
                resId = R.drawable.bg_recommend_channel_blue
                itemView.mIvChannelTag.setVisible()
                itemView.mIvChannelTag.setImageResource(R.drawable.icon_recommend_channel_tag_ktv)
                itemView.mIvChannelTypeBg.setImageResource(R.drawable.bg_recommend_channel_ktv)
            }

            /* 约会房 */
            13 -> {
                resId = R.drawable.bg_recommend_channel_pink
                itemView.mIvChannelTypeBg.setImageResource(R.drawable.bg_recommend_channel_date)
            }

            // Type 14 hides the type art, shows a tinted mask and loads the avatar blurred with
            // radius 40 into mIvBg, passing the blue background drawable as the last argument.
            14 -> {
                itemView.mIvChannelTypeBg.setGone()
                itemView.mIvMask.setVisible()
                itemView.mIvMask.setImageDrawable(ColorDrawable(0x50000000))
                ImageLoader.loadBlurImageRadius(itemView.mIvBg, data.avatarUrl, 40, R.drawable.bg_recommend_channel_blue)
            }

            /* 多人房 */
            15 -> {
                resId = R.drawable.bg_recommend_channel_purple
                itemView.mIvChannelTagCenter.setVisible()
                itemView.mIvChannelTagCenter.setImageResource(R.drawable.icon_recommend_channel_tag_multi_video)
                itemView.mIvChannelTypeBg.setImageResource(R.drawable.bg_recommend_channel_video)
            }

            // Types 100, 101, 200 and 300 show the game icon instead of the type art; with no
            // gameInfo an empty URL is loaded.
            100, 101 -> {
                itemView.rivGameIcon.setVisible()
                itemView.mIvChannelTypeBg.setGone()
                resId = R.drawable.bg_recommend_channel_yellow
                ImageLoader.loadImage(itemView.rivGameIcon, data.gameInfo?.iconUrl.orEmpty())
            }

            /* 游戏房 */
            200, 300 -> {
                itemView.rivGameIcon.setVisible()
                itemView.mIvChannelTypeBg.setGone()
                resId = R.drawable.bg_recommend_channel_yellow
                ImageLoader.loadImage(itemView.rivGameIcon, data.gameInfo?.iconUrl.orEmpty())
            }
            else -> {
                resId = R.drawable.bg_recommend_channel_blue
                itemView.mIvChannelTypeBg.setGone()
            }
        }
        if(resId != 0){
            // Drops the blurred avatar that a type 14 channel bound before left over the background.
            itemView.mIvBg.setImageDrawable(null)
            itemView.mIvBg.setBackgroundResource(resId)
        }
    }

    private fun leaveGameAndEnterRoom(data: ChannelRecomInfo) {
        //进房 统计
        val sourceEntry = if (isNewUserExit(data)) {
            SourceEntry.SE_GAME_EXIT_POPUP_NEW_USER.value
        } else if (isOldUserExit(data)) {
            SourceEntry.SE_GAME_EXIT_POPUP_OLD_USER.value
        } else {
            SourceEntry.SE_GAME_OVER_GUIDE.value
        }
        // The room is entered only later, from LeaveGameCallback.onGameLeaved, not here.
        ServiceManagerProxy.getInstance().getService(IGameCenterService::class.java).leaveCurrentGame(LeaveGameCallback(data,sourceEntry))
        // 推荐过了，就把数字减回去
        var count = RecomCountHelper.getCount(data.channelId)
        // Example: a stored count of 3 becomes 2, and a count of 0 becomes -1.
        count -= 1
        RecomCountHelper.setCount(data.channelId, count)
        ChannelFilterConfig.setFilter(data.channelId, false)
    }

    /**
     * Uses the same new/old-user order as the source entry, so the slogan matches the entry the
     * click reports.
     */
    private fun getSlogan(data : ChannelRecomInfo): String {
        return if(isNewUserExit(data)){
            ResourceUtils.getString(R.string.slogan_game_exit_guide_new)
        }else if(isOldUserExit(data)){
            ResourceUtils.getString(R.string.slogan_game_exit_guide_old)
        }else {
            // A new Random on each call picks index 0 or 1, so the fallback slogan can change on
            // every rebind.
            val r = Random()
            ResourceUtils.getString(contentList[r.nextInt(contentList.size)])
        }
    }

    private fun isNewUserExit(data : ChannelRecomInfo) : Boolean{
        return data.isNewUser && NewABDefine.GAME_EXIT_DIALOG_NEW.test == NAB.B
    }

    /**
     * Counterpart of isNewUserExit for users whose isNewUser is false, read from the old-user
     * test.
     */
    private fun isOldUserExit(data: ChannelRecomInfo) : Boolean{
        return !data.isNewUser && NewABDefine.GAME_EXIT_DIALOG_OLD.test == NAB.B
    }


    companion object {

        /**
         * Lets list code register these rows through the holder class without naming
         * ChannelViewHolderBinder.
         */
        fun createBinder(callback: RecomCallback) : ItemViewBinder<ChannelRecomInfo, RecommendChannelViewHolder>{
            return ChannelViewHolderBinder(callback)
        }
    }
}
