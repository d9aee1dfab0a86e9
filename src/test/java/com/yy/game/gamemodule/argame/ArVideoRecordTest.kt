/*
 * Opens an AR game by sending OPEN_AR_GAME through MsgDispatcher, then plays the game's side with
 * engine.gameCall. It checks which recorder calls land in VideoRecordStandIn's calls list and
 * which callbacks the engine sends back. Replies are picked from engine.sent by name and parsed as
 * JSON. Because some results arrive later, await polls while idling the main looper. window keeps
 * the window the open message pushed, for view and lifecycle checks.
 */
package com.yy.game.gamemodule.argame

import android.os.Looper
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.ui.DefaultWindow
import com.yy.game.GameLauncherActivity
import com.yy.game.R
import com.yy.game.module.gameroom.ui.GamePathUtils
import com.yy.game.msg.GameMessageDef
import com.yy.game.wight.GameRecordView
import com.yy.hago.gamesdk.GameEngine
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.ICocosProxyService
import com.yy.hiyo.game.service.bean.GamePlayContext
import com.yy.hiyo.share.base.IIntlShareService
import com.yy.hiyo.share.base.IntlShareServiceStandIn
import com.yy.hiyo.videorecord.IVideoRecordService
import com.yy.hiyo.videorecord.VideoRecordStandIn
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class ArVideoRecordTest {
    private lateinit var activity: GameLauncherActivity
    private lateinit var engine: GameEngine
    private lateinit var recorder: VideoRecordStandIn
    private lateinit var window: DefaultWindow

    @Before
    fun openArGame() {
        activity = Robolectric.buildActivity(GameLauncherActivity::class.java).setup().get()
        engine = ServiceManagerProxy.getService(ICocosProxyService::class.java) as GameEngine
        recorder = ServiceManagerProxy.getService(IVideoRecordService::class.java) as VideoRecordStandIn
        MsgDispatcher.getInstance().sendMessage(GameMessageDef.OPEN_AR_GAME, GamePlayContext(GameInfo("ar1", "AR")))
        idle()
        window = activity.environment.windowManager.currentWindow as DefaultWindow
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Checks every 10 ms, idling the looper each time, for at most 5000 ms. The final assertTrue
     * makes a timeout fail the test.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle()
        }
        assertTrue(condition())
    }

    /**
     * Every game call uses callback id 7 and must be accepted by the engine.
     */
    private fun call(type: String, req: String = "{}") = assertTrue(engine.gameCall(type, req, 7L))

    private fun replies(name: String) = engine.sent.filter { it.name == name }.map { JSONObject(it.data as String) }

    @Test
    fun gameRecordsWithALimitPausesResumesAndGetsTheVideo() {
        // Opening alone sets up the recorder: init without audio, thin face, beauty, then
        // playEffect 1.
        assertEquals(listOf("initRecord audio=false", "addThinFace", "addBeauty", "playEffect 1"), recorder.calls)
        // With a 5 second limit, progress 4 keeps recording through pause and resume. Progress 6
        // passes the limit and finishes, giving four callbacks: start, progress, progress, end.
        call("hg.startRecord", """{"recordDuration":5}""")
        await { replies("hg.onRecordStart.callback").isNotEmpty() }
        call("hg.pauseRecord")
        call("hg.resumeRecord")
        recorder.reportProgress(4f)
        await { "resumeRecord" in recorder.calls }
        assertFalse("finishRecord" in recorder.calls)
        recorder.reportProgress(6f)
        await { replies("hg.onRecordStart.callback").size == 4 }

        val replies = replies("hg.onRecordStart.callback")
        assertEquals(listOf("start", "progress", "progress", "end"), replies.map { it.getString("type") })
        val video = replies.last().getString("path")
        // The end callback's path is relative, under tempvideo/, and GamePathUtils resolves it to
        // an existing file for game ar1.
        assertTrue(video.startsWith("tempvideo/") && video.endsWith(".mp4"))
        assertTrue(File(GamePathUtils.buildFilePath("ar1", video)).exists())
        assertEquals(listOf("pauseRecord", "resumeRecord", "finishRecord"),
            recorder.calls.filter { it in listOf("pauseRecord", "resumeRecord", "finishRecord") })

        // With no recordDuration, progress 600 does not finish the recording. hg.finishRecord
        // does, taking the callbacks from 5 to 7 and finishRecord to two calls.
        call("hg.startRecord")
        await { replies("hg.onRecordStart.callback").size == 5 }
        recorder.reportProgress(600f)
        call("hg.finishRecord")
        await { replies("hg.onRecordStart.callback").size == 7 }
        assertEquals(2, recorder.calls.count { it == "finishRecord" })
    }

    @Test
    fun recordedVideoIsExportedAndSharedToThePlatformPicked() {
        val share = ServiceManagerProxy.getService(IIntlShareService::class.java) as IntlShareServiceStandIn
        // Two channels are set, so the share picker lists two rows.
        share.setChannels(1, 2)
        call("hg.startRecord")
        call("hg.finishRecord")
        // Finishing a recording opens the share dialog with no further game call.
        await { ShadowDialog.getLatestDialog() != null }
        val video = replies("hg.onRecordStart.callback").last().getString("path")

        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.rvSharePlatform)
        assertEquals(2, list.childCount)
        assertEquals("Facebook", list.getChildAt(1).findViewById<TextView>(R.id.tvName).text.toString())
        // Picking the second row closes the dialog and shares the video's full path. It records
        // event 20045485 with gid ar1 and source 0.
        list.getChildAt(1).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(GamePathUtils.buildFilePath("ar1", video), share.shared.last().filePath)
        val event = HiidoStatis.getEvents().last()
        assertEquals(listOf("20045485", "ar1", "0"), listOf(event.eventId, event.fields["gid"], event.fields["source"]))
    }

    @Test
    fun effectsAreUnpackedPlayedAndRemoved() {
        val zip = File(GamePathUtils.buildFilePath("ar1", "effects/fx.zip"))
        // A zip with one entry under the game's effects directory, found through the same path
        // helper.
        zip.parentFile!!.mkdirs()
        ZipOutputStream(FileOutputStream(zip)).use {
            it.putNextEntry(ZipEntry("fx/effect.json"))
            it.write("{}".toByteArray())
        }
        // The existing zip is answered with code 0 and id 2, the missing one with code 1. The zip
        // is unpacked, so its entry exists under the effectPath the recorder received. Removing id
        // 2 reaches removeEffect 2.
        call("hg.addPlayEffect", """{"path":"effects/fx.zip"}""")
        call("hg.addPlayEffect", """{"path":"effects/none.zip"}""")
        await { replies("hg.addPlayEffect").size == 2 }
        call("hg.removePlayEffect", """{"id":2}""")
        await { "removeEffect 2" in recorder.calls }

        val added = replies("hg.addPlayEffect")
        assertEquals(listOf(0, 1), added.map { it.getInt("code") })
        assertEquals(2, added[0].getInt("id"))
        assertTrue(File(recorder.effects.last().effectPath, "fx/effect.json").exists())
    }

    @Test
    fun previewShowsWithItsOptionsAndHides() {
        // Margins 10 and 20 become the preview's left and top margins in the window's bar layer.
        call("hg.showEffectView", """{"startMargin":10,"topMargin":20}""")
        call("hg.optBeauty", """{"isShow":true}""")
        call("hg.optFilter", """{"isShow":true}""")
        call("hg.optMask", """{"isShow":true}""")
        call("hg.switchCamera")
        // Waiting on the last call's effect before reading the view state.
        await { "switchCamera" in recorder.calls }

        val view = window.barLayer.getChildAt(0) as GameRecordView
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        assertEquals(listOf(10, 20), listOf(lp.leftMargin, lp.topMargin))
        assertTrue(view.getChildAt(0) is SurfaceView)
        // With all options shown, the view is activated and muted, and the recorder has received
        // onPause.
        assertTrue(view.isActivated)
        assertTrue(view.muted)
        assertTrue("onPause" in recorder.calls)
        // Hiding removes the preview from the bar layer.
        call("hg.hideEffectView")
        assertEquals(0, window.barLayer.childCount)
    }

    @Test
    fun snapshotPausedPreviewAndReleaseFollowTheWindow() {
        call("hg.takeSnapshot")
        await { replies("hg.takeSnapshot.callback").isNotEmpty() }
        val shot = replies("hg.takeSnapshot.callback").single()
        // Result 0 with a path under game/image/.
        assertEquals(0, shot.getInt("result"))
        assertTrue(shot.getString("path").startsWith("game/image/"))

        val wm = activity.environment.windowManager
        // Pushing and popping another window pauses and then resumes the recorder once each.
        wm.pushWindow(DefaultWindow(activity, window.callBacks, "other"), false)
        wm.popWindow(false)
        assertEquals(listOf("onPause", "onResume"), recorder.calls.filter { it == "onPause" || it == "onResume" })

        // Popping the AR window itself leaves no window. It releases the recorder with exitRecord,
        // removeBeauty and removeThinFace, and later game calls are refused.
        wm.popWindow(false)
        assertNull(wm.currentWindow)
        assertTrue(recorder.calls.containsAll(listOf("exitRecord", "removeBeauty", "removeThinFace")))
        assertFalse(engine.gameCall("hg.startRecord", "{}", 8L))
    }
}
