/*
 * Covers the recommendations shown when a game ends: the request for recommended games and
 * channels, the game exit config request, and the list page built from their replies. Each test
 * gives ProtoManager a server handler that answers by request type. It then either sends
 * SHOW_GAME_EXIT_RECOMMEND through MsgDispatcher, leaves a running game with back, or calls
 * GameRecomApi directly with a Result. Pages are read through shownList after idling the main
 * looper. tearDown resets the feature switches, the new register property and the handler, since
 * they are shared by the whole process.
 */
package com.yy.game.gamerecom

import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import biz.SourceEntry
import com.yy.appbase.abtest.newab.NAB
import com.yy.appbase.abtest.newab.NewABDefine
import com.yy.appbase.callback.ICommonCallback
import com.yy.appbase.core.DefaultController
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.ui.DefaultWindow
import com.yy.game.GameLauncherActivity
import com.yy.game.R
import com.yy.game.gamerecom.bean.ChannelRecomInfo
import com.yy.game.gamerecom.bean.GameConfResult
import com.yy.game.gamerecom.bean.RecomGameInfo
import com.yy.game.gamerecom.bean.RecomGameItem
import com.yy.game.gamerecom.ui.v2.viewholder.RecommendChannelViewHolder
import com.yy.game.module.jscallappmodule.GameCallHandlersTest
import com.yy.game.module.matchgame.ui.MatchGameWindow
import com.yy.game.msg.GameMessageDef
import com.yy.game.service.GameCenterService
import com.yy.game.service.GameInfoService
import com.yy.hiyo.channel.base.ChannelModuleStandIn
import com.yy.hiyo.channel.base.IRoomService
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.game.service.bean.GameContextDef
import com.yy.hiyo.game.service.bean.GameSelectContext
import com.yy.hiyo.game.service.bean.OpenGameContext
import com.yy.hiyo.proto.ProtoManager
import net.ihago.game.api.recommend.GameConfOption
import net.ihago.game.api.recommend.GetGameConfReq
import net.ihago.game.api.recommend.GetGameConfRsp
import net.ihago.game.api.recommend.GetRecommendGamesReq
import net.ihago.game.api.recommend.GetRecommendGamesRsp
import net.ihago.game.api.recommend.RecommendChannel
import net.ihago.game.api.recommend.RecommendGame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GameExitRecomTest {
    private lateinit var activity: GameLauncherActivity
    /**
     * The shared ProtoManager instance answers requests through the handler each test sets and
     * records what was sent.
     */
    private val server = ProtoManager.getInstance()

    /**
     * Keeps the last success value or failure code. code stays 0 until onFail is called.
     */
    private class Result<T> : ICommonCallback<T> {
        var data: T? = null
        var code = 0
        override fun onSuccess(data: T, vararg ext: Any?) { this.data = data }
        override fun onFail(errCode: Int, msg: String?, vararg ext: Any?) { code = errCode }
    }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(GameLauncherActivity::class.java).setup().get()
        // The sent requests and limitChannelList outlive a single test, so both are cleared first.
        server.sentRequests.clear()
        ChannelFilterConfig.limitChannelList.clear()
        val games = ServiceManagerProxy.getService(IGameInfoService::class.java) as GameInfoService
        // The only extra game registered here, so a recommendation for an unregistered id such as
        // gx has no game info.
        games.putGameInfo(GameInfo("g2", "Game Two"))
    }

    @After
    fun tearDown() {
        // Reset after each test so a handler, switch or property set here cannot reach the next
        // test.
        server.setServerHandler(null)
        NewABDefine.GAME_TO_CHANNEL.test = NAB.A
        NewABDefine.GAME_EXIT_DIALOG_TWO_CHANNEL.test = NAB.A
        System.clearProperty("account.newRegister")
    }

    /**
     * A recommended channel of g1 with the given id and mode, named "Room " plus the id and
     * showing 12 players, which the card tests read back.
     */
    private fun channel(cid: String, mode: Long) =
        RecommendChannel("g1", cid, 7L, "nick", "Room $cid", "", 12L, mode, false)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The recommend page's list is the first child of the current window's base layer. It is
     * measured and laid out so its rows exist as children.
     */
    private fun shownList(): RecyclerView {
        val page = activity.environment.windowManager.currentWindow as DefaultWindow
        val list = page.baseLayer.getChildAt(0) as RecyclerView
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun leavingAGameListsItsChannelsAndGamesAndAGameCardStartsThatGame() {
        // With GAME_TO_CHANNEL at B, channel cards are listed along with games; the last test
        // shows that A lists games only.
        NewABDefine.GAME_TO_CHANNEL.test = NAB.B
        val g2 = ServiceManagerProxy.getService(IGameInfoService::class.java).getGameInfoByGid("g2")
        // Mode 1, so a tap on g2's card opens the match window; the next test uses mode 3 instead.
        g2.setGameMode(1)
        // The config request gets null, while every other request gets game g2 with text hot and
        // channel c1.
        server.setServerHandler { req ->
            if (req is GetGameConfReq) null
            else GetRecommendGamesRsp.Builder().infos(listOf(RecommendGame("g2", "hot"))).cinfos(listOf(channel("c1", 1))).build()
        }
        val box = FrameLayout(activity)
        // g1 is played inside box, so leaving the game shows as box losing its child.
        GameCallHandlersTest.play(OpenGameContext(GameInfo("g1", "One"), GameContextDef.JoinFrom.FROM_HOME), GameCenterService.MODE_OPEN_GAME, box)
        activity.onBackPressed()
        idle()
        // Back brings up a confirm dialog, and child 1 of its content is the button that confirms
        // leaving.
        val confirm = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        confirm.getChildAt(1).performClick()
        idle()

        assertEquals(0, box.childCount)
        // Exactly one recommend request is sent, for the game just left.
        assertEquals("g1", server.sentRequests.filterIsInstance<GetRecommendGamesReq>().single().game_id)
        val list = shownList()
        // The channel card comes first and the game card second.
        assertEquals("Room c1", list.getChildAt(0).findViewById<TextView>(R.id.mTvRoomName).text.toString())
        val card = list.getChildAt(1)
        assertEquals("Game Two", card.findViewById<TextView>(R.id.mTvGameName).text.toString())
        assertEquals("hot", card.findViewById<TextView>(R.id.mTvRecomText).text.toString())
        card.performClick()
        idle()
        // A mode 1 game card starts g2 as a match, so MatchGameWindow becomes the current window.
        assertTrue(activity.environment.windowManager.currentWindow is MatchGameWindow)
    }

    @Test
    fun aModeThreeGameCardTellsTheSelectPageThatGame() {
        val g2 = ServiceManagerProxy.getService(IGameInfoService::class.java).getGameInfoByGid("g2")
        // Mode 3, so the card hands g2 to the select page instead of opening a match.
        g2.setGameMode(3)
        server.setServerHandler { req ->
            if (req is GetGameConfReq) null else GetRecommendGamesRsp.Builder().infos(listOf(RecommendGame("g2", "hot"))).build()
        }
        // Filled by the controller below when MSG_TO_SELECT_PAGE arrives.
        var selected: Message? = null
        // Message.obtain copies the message, so later reuse of the original cannot change what the
        // test reads.
        object : DefaultController(activity.environment) {
            override fun handleMessage(msg: Message) { selected = Message.obtain(msg) }
        }.registerMessage(GameCenterService.MSG_TO_SELECT_PAGE)
        // The page is opened by message with no game played. With GAME_TO_CHANNEL at A only g2's
        // card shows, at row 0.
        MsgDispatcher.getInstance().sendMessage(GameMessageDef.SHOW_GAME_EXIT_RECOMMEND, "g1")
        idle()
        shownList().getChildAt(0).performClick()
        idle()
        // arg1 carries g2's mode 3, and obj is a GameSelectContext holding g2.
        assertEquals(3, selected!!.arg1)
        assertEquals(g2, (selected!!.obj as GameSelectContext).gameInfo)
    }

    @Test
    fun gameExitShowsChannelCardsAndATapLeavesTheGameForTheRoom() {
        NewABDefine.GAME_TO_CHANNEL.test = NAB.B
        val rooms = ServiceManagerProxy.getService(IRoomService::class.java) as ChannelModuleStandIn
        // Local voice room history h1 is sent as history_cids.
        rooms.setLocalVoiceRoomHistory(listOf("h1"))
        // The config gives g1 an option with threshold 3, and the recommendations are channels c15
        // and c11.
        server.setServerHandler { req ->
            when (req) {
                is GetGameConfReq -> GetGameConfRsp.Builder().options(listOf(GameConfOption("g1", 3, true))).build()
                else -> GetRecommendGamesRsp.Builder()
                    .cinfos(listOf(channel("c15", 15), channel("c11", 11))).build()
            }
        }

        MsgDispatcher.getInstance().sendMessage(GameMessageDef.SHOW_GAME_EXIT_RECOMMEND, "g1")
        idle()

        val req = server.sentRequests.filterIsInstance<GetRecommendGamesReq>().single()
        assertEquals("g1", req.game_id)
        // limit is 1 with the two channel switch at A; the last test asks for 2 with that switch
        // at B and a new user.
        assertEquals(1L, req.limit)
        assertEquals(listOf("h1"), req.history_cids)
        // The exit config is requested exactly once alongside the recommendations.
        assertEquals(1, server.sentRequests.filterIsInstance<GetGameConfReq>().size)
        val list = shownList()
        assertEquals(2, list.childCount)
        val card = list.getChildAt(0)
        assertEquals("Room c15", card.findViewById<TextView>(R.id.mTvRoomName).text.toString())
        assertEquals("12", card.findViewById<TextView>(R.id.mTvPlayNum).text.toString())
        // Mode 15 shows the centred tag and mode 11 the other tag.
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.mIvChannelTagCenter).visibility)
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById<View>(R.id.mIvChannelTag).visibility)
        // Both shown channels are added to limitChannelList in the order shown.
        assertEquals(listOf("c15", "c11"), ChannelFilterConfig.limitChannelList)

        card.performClick()
        idle()

        // Entering c15 is recorded with back to list set and the game over guide entry.
        val entered = rooms.enteredRooms.single()
        assertEquals("c15", entered.roomId)
        assertTrue(entered.isBackToList)
        assertEquals(SourceEntry.SE_GAME_OVER_GUIDE.value, entered.entry)
        // The entered channel leaves limitChannelList, and RecomCountHelper's count for it reads
        // 0.
        assertEquals(listOf("c11"), ChannelFilterConfig.limitChannelList)
        assertEquals(0, RecomCountHelper.getCount("c15"))
        // The recommend window closes, leaving no current window.
        assertNull(activity.environment.windowManager.currentWindow)

        // A card that showed a type 14 channel's blurred avatar shows none of it for the next channel.
        val holder = list.getChildViewHolder(card) as RecommendChannelViewHolder
        holder.setData(ChannelRecomInfo("c14", 7L, "nick", "Room c14", "", 12L, 14, null, false, false))
        assertNotNull(card.findViewById<ImageView>(R.id.mIvBg).drawable)
        // RecyclerView reuses holders, so setData for mode 16 has to clear the image that mode 14
        // left in mIvBg.
        holder.setData(ChannelRecomInfo("c16", 7L, "nick", "Room c16", "", 12L, 16, null, false, false))
        assertNull(card.findViewById<ImageView>(R.id.mIvBg).drawable)
    }

    @Test
    fun exitConfigReportsOptionsOrFailureCodes() {
        // Three answers handed out in call order: a g1 config, an empty options list, and null.
        val answers = ArrayList<Any?>(listOf(
            GetGameConfRsp.Builder().options(listOf(GameConfOption("g1", 3, true))).build(),
            GetGameConfRsp.Builder().options(emptyList()).build(), null))
        server.setServerHandler { answers.removeAt(0) }
        // All three loads are started before idling, and each takes the next queued answer in call
        // order.
        val results = List(3) { Result<GameConfResult>() }
        results.forEach { GameRecomApi().loadGameConfig(it) }
        idle()
        // A throwing handler makes the next config request fail.
        server.setServerHandler { throw IllegalStateException("down") }
        val error = Result<GameConfResult>()
        GameRecomApi().loadGameConfig(error)
        idle()

        assertEquals(3, results[0].data!!.getOption("g1")!!.threshold)
        // An empty options list fails with -4 and a null reply with -1.
        assertEquals(listOf(-4, -1), results.drop(1).map { it.code })
        // A request whose handler throws fails with -2.
        assertEquals(-2, error.code)
    }

    @Test
    fun recommendationsPutChannelsFirstAndKeepOnlyKnownGames() {
        NewABDefine.GAME_TO_CHANNEL.test = NAB.B
        NewABDefine.GAME_EXIT_DIALOG_TWO_CHANNEL.test = NAB.B
        // Marks the account as newly registered for the recommend request below.
        System.setProperty("account.newRegister", "true")
        // c0 is marked as filtered, so it is sent as filter_cids.
        ChannelFilterConfig.setFilter("c0", true)
        val games = listOf(RecommendGame("g2", "hot"), RecommendGame("gx", "unknown"))
        server.setServerHandler { GetRecommendGamesRsp.Builder().is_new_user(true).infos(games).cinfos(listOf(channel("c1", 1))).build() }
        val mixed = Result<List<RecomGameItem>>()
        GameRecomApi().getRecommendGames("g1", mixed)
        idle()
        val req = server.sentRequests.last() as GetRecommendGamesReq
        // limit is 2 with both switches at B and a new user.
        assertEquals(2L, req.limit)
        // No local room history was set, so history_cids is empty.
        assertEquals(emptyList<String>(), req.history_cids)
        assertEquals(listOf("c0"), req.filter_cids)
        val items = mixed.data!!
        // The channel comes first and carries the reply's is_new_user. gx is dropped because no
        // game info is registered for it.
        assertEquals("c1", (items[0] as ChannelRecomInfo).channelId)
        assertTrue((items[0] as ChannelRecomInfo).isNewUser)
        assertEquals(listOf("g2"), items.drop(1).map { (it as RecomGameInfo).gameId })

        // With GAME_TO_CHANNEL at A, the same reply is expected to give games only.
        NewABDefine.GAME_TO_CHANNEL.test = NAB.A
        val gamesOnly = Result<List<RecomGameItem>>()
        GameRecomApi().getRecommendGames("g1", gamesOnly)
        // Swapped before idling, yet gamesOnly still gets the previous reply. The handler
        // therefore answers when the request is sent, and only the callback waits for the looper.
        server.setServerHandler { GetRecommendGamesRsp.Builder().build() }
        val empty = Result<List<RecomGameItem>>()
        GameRecomApi().getRecommendGames("g1", empty)
        idle()
        assertEquals(listOf("g2"), gamesOnly.data!!.map { (it as RecomGameInfo).gameId })
        // An empty reply fails with -4, the same code as an empty config.
        assertEquals(-4, empty.code)
    }
}
