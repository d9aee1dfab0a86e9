package com.yy.game.gamerecom

import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.yy.appbase.callback.ICommonCallback
import com.yy.appbase.core.DefaultWindowController
import com.yy.base.logger.MLog
import com.yy.framework.core.Environment
import com.yy.framework.core.ui.AbstractWindow
import com.yy.framework.core.ui.DefaultWindow
import com.yy.game.gamerecom.bean.ChannelRecomInfo
import com.yy.game.gamerecom.bean.GameConfResult
import com.yy.game.gamerecom.bean.RecomGameItem
import com.yy.game.gamerecom.ui.v2.viewholder.RecommendChannelViewHolder
import com.yy.game.msg.GameMessageDef

/**
 * The game-exit page: when a game exits (message obj: its gid), loads the exit config and lists the
 * recommended channels as cards; a tapped card closes the page.
 */
class GameExitRecomController(env: Environment) : DefaultWindowController(env), RecomCallback {
    private val api = GameRecomApi()
    private var window: DefaultWindow? = null
    var gameConf: GameConfResult? = null
        private set

    override fun handleMessage(msg: Message) {
        val gid = msg.obj as? String
        if (msg.what != GameMessageDef.SHOW_GAME_EXIT_RECOMMEND || gid == null) return
        api.loadGameConfig(object : ICommonCallback<GameConfResult> {
            override fun onSuccess(data: GameConfResult, vararg ext: Any?) {
                gameConf = data
            }

            override fun onFail(errCode: Int, msg: String?, vararg ext: Any?) {
                MLog.info(TAG, "loadGameConfig fail $errCode $msg")
            }
        })
        api.getRecommendGames(gid, object : ICommonCallback<List<RecomGameItem>> {
            override fun onSuccess(data: List<RecomGameItem>, vararg ext: Any?) {
                show(data.filterIsInstance<ChannelRecomInfo>())
            }

            override fun onFail(errCode: Int, msg: String?, vararg ext: Any?) {
                MLog.info(TAG, "getRecommendGames fail $errCode $msg")
            }
        })
    }

    private fun show(channels: List<ChannelRecomInfo>) {
        if (channels.isEmpty()) return
        for (channel in channels) {
            RecomCountHelper.setCount(channel.channelId, RecomCountHelper.getCount(channel.channelId) + 1)
            ChannelFilterConfig.setFilter(channel.channelId, true)
        }
        val adapter = MultiTypeAdapter(channels)
        adapter.register(ChannelRecomInfo::class.java, RecommendChannelViewHolder.createBinder(this))
        val list = RecyclerView(mContext)
        list.layoutManager = LinearLayoutManager(mContext)
        list.adapter = adapter
        val page = DefaultWindow(mContext, this, TAG)
        page.baseLayer.addView(list)
        window?.let { mWindowMgr.popWindow(false, it) }
        window = page
        mWindowMgr.pushWindow(page, true)
    }

    override fun onItemClick(item: RecomGameItem, from: String) {
        window?.let { mWindowMgr.popWindow(true, it) }
    }

    override fun onWindowDetach(window: AbstractWindow?) {
        if (window == this.window) this.window = null
    }

    companion object {
        private const val TAG = "GameExitRecom"
    }
}
