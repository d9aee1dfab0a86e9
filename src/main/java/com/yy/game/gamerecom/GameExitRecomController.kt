/*
 * Opens a page of recommendation cards when it receives the show-recommend message with a game id.
 * Two independent requests go out: the exit config, kept in gameConf, and the recommended items.
 * Only the items build the page, so the page never waits for the config. Each channel shown gets
 * its count bumped and is added to ChannelFilterConfig, and card taps come back to onItemClick.
 */
package com.yy.game.gamerecom

import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.yy.appbase.callback.ICommonCallback
import com.yy.appbase.core.DefaultWindowController
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.framework.core.Environment
import com.yy.framework.core.ui.AbstractWindow
import com.yy.framework.core.ui.DefaultWindow
import com.yy.game.gamerecom.bean.ChannelRecomInfo
import com.yy.game.gamerecom.bean.GameConfResult
import com.yy.game.gamerecom.bean.RecomGameInfo
import com.yy.game.gamerecom.bean.RecomGameItem
import com.yy.game.gamerecom.ui.v2.viewholder.RecommendChannelViewHolder
import com.yy.game.gamerecom.ui.v2.viewholder.RecommendGameViewHolder
import com.yy.game.msg.GameMessageDef
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameCenterService
import com.yy.hiyo.game.service.bean.GameContextDef
import com.yy.hiyo.game.service.bean.GameMatchContext
import com.yy.hiyo.game.service.bean.GameSelectContext

/**
 * The game-exit page: when a game exits (message obj: its gid), loads the exit config and lists the
 * recommended channels and games as cards; a tapped card closes the page, and a game's starts that game.
 */
class GameExitRecomController(env: Environment) : DefaultWindowController(env), RecomCallback {
    private val api = GameRecomApi()
    /**
     * The page currently pushed, or null once it has detached; show replaces it and onItemClick
     * pops it.
     */
    private var window: DefaultWindow? = null
    /**
     * Null until the config request succeeds; each success overwrites it.
     */
    var gameConf: GameConfResult? = null
        private set

    override fun handleMessage(msg: Message) {
        val gid = msg.obj as? String
        // Any other message, or an obj that is not a String, is ignored, so no request is sent.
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
                show(data)
            }

            override fun onFail(errCode: Int, msg: String?, vararg ext: Any?) {
                MLog.info(TAG, "getRecommendGames fail $errCode $msg")
            }
        })
    }

    private fun show(items: List<RecomGameItem>) {
        // An empty result builds no page and changes no counts or filters.
        if (items.isEmpty()) return
        // Each channel shown counts one more: a channel whose count is 2 is set to 3. It also
        // joins the filter list if it is not there yet.
        for (channel in items.filterIsInstance<ChannelRecomInfo>()) {
            RecomCountHelper.setCount(channel.channelId, RecomCountHelper.getCount(channel.channelId) + 1)
            ChannelFilterConfig.setFilter(channel.channelId, true)
        }
        // The adapter takes the item list as given; each card class gets its own binder, and both
        // binders call back to this controller.
        val adapter = MultiTypeAdapter(items)
        adapter.register(ChannelRecomInfo::class.java, RecommendChannelViewHolder.createBinder(this))
        adapter.register(RecomGameInfo::class.java, RecommendGameViewHolder.createBinder(this))
        val list = RecyclerView(mContext)
        list.layoutManager = LinearLayoutManager(mContext)
        list.adapter = adapter
        val page = DefaultWindow(mContext, this, TAG)
        page.baseLayer.addView(list)
        // A page that is already open is popped without animation before the new one is pushed, so
        // only one exit page is on the stack.
        window?.let { mWindowMgr.popWindow(false, it) }
        window = page
        mWindowMgr.pushWindow(page, true)
    }

    override fun onItemClick(item: RecomGameItem, from: String) {
        // Any tap closes the page first; a channel tap does nothing more here.
        window?.let { mWindowMgr.popWindow(true, it) }
        if (item is RecomGameInfo) playGame(item.gameInfo)
    }

    /** Starts a recommended game by its mode, as a play-again does: 3 opens the select page, 1 matches. */
    private fun playGame(info: GameInfo) {
        // Both starts use JoinFrom.FROM_HOME; a game whose mode is neither 1 nor 3 is not started.
        val center = ServiceManagerProxy.getService(IGameCenterService::class.java)
        if (info.gameMode == 3) {
            val context = GameSelectContext(GameContextDef.JoinFrom.FROM_HOME)
            context.gameInfo = info
            center.toSelectPage(context, info.gameMode)
        } else if (info.gameMode == 1) {
            center.matchGame(info, GameMatchContext(GameContextDef.JoinFrom.FROM_HOME), null)
        }
    }

    override fun onWindowDetach(window: AbstractWindow?) {
        // Cleared only when the detached window is the current page, so an older page detaching
        // after a replacement leaves the new reference in place.
        if (window == this.window) this.window = null
    }

    companion object {
        private const val TAG = "GameExitRecom"
    }
}
