/*
 * These Robolectric tests drive the game-shortcut feature by posting GrowthMsgDef messages through
 * MsgDispatcher, each carrying gameId g1 in its bundle. They read the outcome from four places:
 * the ShortcutCallback event list, the function_id of recorded HiidoStatis events, the latest
 * shown dialog, and the pinned shortcuts of the shadowed ShortcutManager. setUp gives every test a
 * launcher activity and a registered game g1 whose icon is a real PNG file, loads the shortcut
 * config and marks pinning as supported. Tests switch the shared NewABDefine AB group, and
 * tearDown puts it back to A.
 */
package com.yy.game.growth

import android.content.pm.ShortcutManager
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.yy.appbase.abtest.newab.NAB
import com.yy.appbase.abtest.newab.NewABDefine
import com.yy.appbase.account.AccountRelatedSetting
import com.yy.appbase.growth.GrowthMsgDef
import com.yy.appbase.kvomodule.KvoModuleManager
import com.yy.appbase.service.IWebService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.WebServiceStandIn
import com.yy.appbase.ui.dialog.OkCancelTitleDialog
import com.yy.appbase.unifyconfig.BssCode
import com.yy.appbase.unifyconfig.UnifyConfig
import com.yy.framework.core.MsgDispatcher
import com.yy.game.GameLauncherActivity
import com.yy.game.R
import com.yy.game.gamemodule.shortcut.ShortcutCallback
import com.yy.game.gamemodule.webgame.GameTopBar
import com.yy.game.module.jscallappmodule.GameCallHandlersTest
import com.yy.game.service.GameCenterService
import com.yy.game.service.GameInfoService
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.base.singlegame.SingleGamePref
import com.yy.hiyo.game.kvomodule.GameInfoModule
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.game.service.bean.GameContextDef
import com.yy.hiyo.game.service.bean.OpenGameContext
import com.yy.yylite.commonbase.hiido.HiidoStatis
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GameShortcutTest {
    private lateinit var activity: GameLauncherActivity
    /**
     * Callback calls in arrival order; nothing clears it inside a test, so assertions check either
     * the whole list or its last entry.
     */
    private val events = ArrayList<String>()
    /**
     * Passed as msg.obj for create, exit and dialog messages, so every result of those flows lands
     * in events.
     */
    private val callback = object : ShortcutCallback {
        override fun onSuccess() { events.add("success") }
        override fun onFailed() { events.add("failed") }
        override fun onDismiss() { events.add("dismiss") }
        override fun onExist() { events.add("exist") }
    }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(GameLauncherActivity::class.java).setup().get()
        // Cleared so that functions() only sees statistics recorded by the current test.
        HiidoStatis.getEvents().clear()
        val icon = File.createTempFile("icon", ".png")
        // A decodable 32x32 PNG; createFetchesAnHttpIcon also serves these same bytes over HTTP.
        ImageIO.write(BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB), "png", icon)
        val game = GameInfo("g1", "Racer")
        game.iconUrl = icon.path
        (ServiceManagerProxy.getService(IGameInfoService::class.java) as GameInfoService).putGameInfo(game)
        // Default g1 thresholds, count 2 and time 10; the exit tests overwrite them through config
        // before their later checks.
        config(count = 2, time = 10)
        shortcuts().setIsRequestPinShortcutSupported(true)
    }

    @After
    fun tearDown() {
        // The AB group lives in a shared object that outlives one test, so it is reset to A, the
        // group that gets neither badge nor exit dialog below.
        NewABDefine.GAME_SHORTCUT_TEST.test = NAB.A
    }

    private fun shortcuts() = shadowOf(activity.getSystemService(ShortcutManager::class.java))

    /**
     * Replaces the GAME_SHORT_CUT config. tipDelay 3000 is why tests idle the looper 3 seconds
     * before checking the badge. dialogDays 3 is the cooldown the exit test steps across. The en
     * texts give the "Add me" tip and "Keep it close" message asserted later, and games.g1 carries
     * the per-game count and time.
     */
    private fun config(count: Int, time: Int) = UnifyConfig.updateConfig(BssCode.GAME_SHORT_CUT,
        """{"tipDelay":3000,"dialogDays":3,"texts":{"en":{"tip":"Add me","msg":"Keep it close","btn1":"Add"}},
           "games":{"g1":{"count":$count,"time":$time}}}""")

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * gameId is always g1. Boolean extras go in as booleans; any other value is cast to String, so
     * a value of another type throws ClassCastException. The looper is idled afterwards so
     * handlers run before the caller asserts.
     */
    private fun send(what: Int, obj: Any?, vararg extras: Pair<String, Any>) {
        val msg = Message.obtain()
        msg.what = what
        msg.obj = obj
        msg.data = Bundle().apply {
            putString("gameId", "g1")
            // For example, "orCreate" to true becomes a boolean extra, and "trigger_type" to "1"
            // becomes a string extra.
            extras.forEach { (k, v) -> if (v is Boolean) putBoolean(k, v) else putString(k, v as String) }
        }
        MsgDispatcher.getInstance().sendMessage(msg)
        idle()
    }

    /**
     * Throws NullPointerException if no dialog has been shown or the dialog lacks the view id.
     */
    private fun shownText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    /**
     * One entry per recorded statistic, in recording order; an event without a function_id field
     * yields null.
     */
    private fun functions() = HiidoStatis.getEvents().map { it.fields["function_id"] }

    @Test
    fun entranceBadgeShowsForGroupsBAndCWithTheTipOncePerAccount() {
        val bar = GameTopBar(activity)
        activity.addContentView(bar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        bar.setShortcutEnabled(true)
        send(GrowthMsgDef.GAME_SHORTCUT_ENTRANCE_SHOW, bar)
        // Group A is still set from tearDown, so an enabled bar keeps its entrance hidden and
        // records no statistic.
        assertEquals(View.GONE, bar.shortcutEntrance.visibility)

        NewABDefine.GAME_SHORTCUT_TEST.test = NAB.C
        send(GrowthMsgDef.GAME_SHORTCUT_ENTRANCE_SHOW, bar)
        // Advances past the 3000 tipDelay so the delayed badge and tip can show.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, bar.shortcutEntrance.visibility)
        assertEquals("Add me", bar.shortcutTip.text.toString())
        // The default passed is true, so false can only be a value written when the tip was shown;
        // this is what makes the tip once per account.
        assertFalse(AccountRelatedSetting.getInstance().getBoolean("key_shortcut_first_exposure", true))

        NewABDefine.GAME_SHORTCUT_TEST.test = NAB.B
        val next = GameTopBar(activity)
        send(GrowthMsgDef.GAME_SHORTCUT_ENTRANCE_SHOW, next)
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, next.shortcutEntrance.visibility)
        // Group B shows the badge but not the tip, and the tip was already used up under group C.
        assertEquals(View.GONE, next.shortcutTip.visibility)
        // Exactly one badge statistic per shown badge: group C and group B, none for group A.
        assertEquals(listOf("shortcut_but_show", "shortcut_but_show"), functions())
    }

    @Test
    fun exitDialogNeedsGroupBPlaysCooldownAndNoShortcut() {
        send(GrowthMsgDef.GAME_SHORTCUT_GAME_EXIT, callback)
        NewABDefine.GAME_SHORTCUT_TEST.test = NAB.B
        send(GrowthMsgDef.GAME_SHORTCUT_GAME_EXIT, callback)
        // Group A fails, and group B fails too while g1 has no recorded plays.
        assertEquals(listOf("failed", "failed"), events)

        val plays = KvoModuleManager.getModule(GameInfoModule::class.java)
        val now = System.currentTimeMillis()
        // Plays so far: g1 for one minute, ended; g9 for one minute, ended; then g1 started 150
        // seconds ago and still open.
        plays.onGameStart("g1", now - 60_000)
        plays.onGameEnd(now)
        plays.onGameStart("g9", now - 60_000)
        plays.onGameEnd(now)
        plays.onGameStart("g1", now - 150_000)
        // The close time is one minute short of the 3 dialogDays, so the cooldown still applies;
        // the assertion only requires one more callback.
        SingleGamePref.setLong("has_close_add_shortcut" + "g1", now - TimeUnit.DAYS.toMillis(3) + 60_000)
        send(GrowthMsgDef.GAME_SHORTCUT_GAME_EXIT, callback)
        assertEquals(3, events.size)

        // Now one minute past the 3-day cooldown, with thresholds count 5 and time 3.
        SingleGamePref.setLong("has_close_add_shortcut" + "g1", now - TimeUnit.DAYS.toMillis(3) - 60_000)
        config(count = 5, time = 3)
        SingleGamePref.setBoolean("has_clicked_add_shortcut" + "g1", true)
        send(GrowthMsgDef.GAME_SHORTCUT_GAME_EXIT, callback)
        assertEquals("Keep it close", shownText(R.id.tvShortcutMsg))
        assertEquals("Exit game", shownText(R.id.tvShortcutThird))
        // The exit-flavoured show statistic is recorded before the generic dialog show.
        assertEquals(listOf("shortcut_pop_exit_show", "shortcut_pop_show"), functions())

        // The third button leaves the game; it must report dismiss and restart the cooldown.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvShortcutThird).performClick()
        assertDismissAndCooldown()

        // Zero thresholds and no cooldown, so only the existing pin can decide the exit request
        // below.
        config(count = 0, time = 0)
        SingleGamePref.setLong("has_close_add_shortcut" + "g1", 0)
        send(GrowthMsgDef.GAME_SHORTCUT_CREATE, callback)
        waitFor("success")
        send(GrowthMsgDef.GAME_SHORTCUT_GAME_EXIT, callback, "orCreate" to true)
        // With orCreate set and g1 already pinned, the exit request answers exist.
        assertEquals("exist", events.last())
    }

    private fun assertDismissAndCooldown() {
        assertEquals("dismiss", events.last())
        val closedAgo = System.currentTimeMillis() - SingleGamePref.getLong("has_close_add_shortcut" + "g1", 0)
        // The close timestamp must have been written within the last minute, so it was written by
        // the click just made.
        assertEquals(true, closedAgo < 60_000)
    }

    private fun waitFor(event: String) {
        waitUntil { event in events }
        // The event may arrive on any poll, but it must also be the latest callback, not followed
        // by another.
        assertEquals(event, events.last())
    }

    /**
     * Polls for up to 5 seconds, sleeping 20 ms between looper idles. On timeout it returns
     * quietly, so callers must assert afterwards.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    /**
     * Read from the same ShortcutManager whose shadow shortcuts() configures.
     */
    private fun pinned() = activity.getSystemService(ShortcutManager::class.java).pinnedShortcuts

    /**
     * Opens g1 from home in open-game mode inside a full-screen container; the container's first
     * child is the game page.
     */
    private fun playG1(): FrameLayout {
        val box = FrameLayout(activity)
        activity.addContentView(box, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val game = ServiceManagerProxy.getService(IGameInfoService::class.java).getGameInfoByGid("g1")
        GameCallHandlersTest.play(OpenGameContext(game, GameContextDef.JoinFrom.FROM_HOME), GameCenterService.MODE_OPEN_GAME, box)
        idle()
        return box
    }

    @Test
    fun leavingAGameOffersTheShortcutWhoseAddKeepsTheGameAndExitLeavesIt() {
        NewABDefine.GAME_SHORTCUT_TEST.test = NAB.B
        config(count = 0, time = 0)
        val box = playG1()
        // Group B with zero thresholds, so backing out of the game offers the shortcut dialog.
        activity.onBackPressed()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvShortcutAdd).performClick()
        waitUntil { pinned().isNotEmpty() }
        idle()
        // Adding the shortcut keeps the game page in place.
        assertEquals(1, box.childCount)

        // Puts g1's clicked flag back to false before the second back press.
        SingleGamePref.setBoolean("has_clicked_add_shortcut" + "g1", false)
        activity.onBackPressed()
        idle()
        assertEquals("Exit game", shownText(R.id.tvShortcutThird))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvShortcutThird).performClick()
        // Exit game removes the game page from the container.
        assertEquals(0, box.childCount)
    }

    @Test
    fun anOpenGameShowsTheBadgeWithItsTipAndATapOpensTheDialog() {
        NewABDefine.GAME_SHORTCUT_TEST.test = NAB.C
        val page = playG1().getChildAt(0) as ViewGroup
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        // The top bar is the last child added to the game page.
        val bar = page.getChildAt(page.childCount - 1) as GameTopBar
        assertEquals(View.VISIBLE, bar.shortcutEntrance.visibility)
        assertEquals("Add me", bar.shortcutTip.text.toString())
        bar.shortcutEntrance.performClick()
        idle()
        // Opened from the badge, the dialog's third button reads Learn more, not Exit game.
        assertEquals("Learn more", shownText(R.id.tvShortcutThird))
    }

    @Test
    fun createFetchesAnHttpIcon() {
        val game = ServiceManagerProxy.getService(IGameInfoService::class.java).getGameInfoByGid("g1")
        val server = MockWebServer()
        // Serves the temp PNG bytes once, so the create flow has to download the icon from this
        // server.
        server.enqueue(MockResponse().setBody(Buffer().write(File(game.iconUrl).readBytes())))
        game.iconUrl = server.url("/g1.png").toString()
        send(GrowthMsgDef.GAME_SHORTCUT_CREATE, callback)
        waitFor("success")
        assertEquals("g1", pinned().single().id)
        // Confirms the icon was fetched from the exact path the game's iconUrl pointed at.
        assertEquals("/g1.png", server.takeRequest().path)
        server.shutdown()
    }

    @Test
    fun createPinsTheMarkedIconWithTheJumpUrlOrAsksForThePermission() {
        shortcuts().setIsRequestPinShortcutSupported(false)
        send(GrowthMsgDef.GAME_SHORTCUT_CREATE, callback)
        // Without pin support, the permission dialog is shown through the environment's dialog
        // link manager instead of pinning.
        assertEquals(OkCancelTitleDialog::class.java, activity.environment.dialogLinkManager.currentDialog.javaClass)
        assertEquals("no_permission_pop_show", functions().last())
        val buttons = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // Child 2 of the dialog's root layout is the button this test expects to dismiss and open
        // the app details settings.
        buttons.getChildAt(2).performClick()
        assertEquals("dismiss", events.last())
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        shortcuts().setIsRequestPinShortcutSupported(true)

        send(GrowthMsgDef.GAME_SHORTCUT_CREATE, callback, "trigger_type" to "1")
        waitFor("success")
        val pinned = pinned().single()
        assertEquals("g1", pinned.id)
        // The pinned intent carries a jumpGame deep link for g1 with the shortcut and ignoreGaming
        // flags set.
        assertEquals("game/jumpGame?gameId=g1&scrollTo=true&show_guide=false&isDeepLink=false&shortcut=true&ignoreGaming=true",
            pinned.intent!!.dataString)

        send(GrowthMsgDef.GAME_SHORTCUT_CREATE, callback)
        // A second create for a pinned game reports exist and shows a toast view in the decor
        // view.
        assertEquals("exist", events.last())
        val tip = activity.window.decorView.findViewById<TextView>(R.id.tvTip)
        assertEquals(activity.getString(R.string.game_shortcut_exist_toast_description), tip.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS)
        // After 6 seconds the toast view has been removed from the decor view.
        assertNull(activity.window.decorView.findViewById<TextView>(R.id.tvTip))
    }

    @Test
    fun entranceDialogShowsWithoutChecksAndLearnMoreOpensThePage() {
        // DIALOG_SHOW skips the play, cooldown and AB checks; dialog_close_icon false hides the
        // close icon.
        send(GrowthMsgDef.GAME_SHORTCUT_DIALOG_SHOW, callback, "dialog_close_icon" to false)
        assertEquals("Learn more", shownText(R.id.tvShortcutThird))
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivShortcutClose).visibility)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvShortcutThird).performClick()
        val web = ServiceManagerProxy.getService(IWebService::class.java) as WebServiceStandIn
        assertEquals(listOf("http://localhost/a/shortcut/index.html"), web.loadedUrls)
        // Recorded order is pop_show then but_click; the first two entries are swapped only to
        // compare them as a list.
        assertEquals(listOf("shortcut_but_click", "shortcut_pop_show"), functions().let { listOf(it[1], it[0]) })
    }
}
