/*
 * Owns a game's camera recorder. init fetches the recorder from the video record service and sets
 * it up without audio. It adds thin-face, beauty and a default filter, then builds the game module
 * and the overlay GameRecordView. Recording, effect and snapshot requests go to one private queue
 * executor, and the task classes reach the recorder and path builders through the companion
 * accessors. View and lifecycle calls act directly. release tears things down and nulls the
 * recorder, after which every recorder call here does nothing because each goes through a safe
 * call.
 */
package com.yy.game.module.video.arloader

import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.IQueueTaskExecutor
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.LanguageUtils
import com.yy.base.utils.YYFileUtils
import com.yy.framework.core.Environment
import com.yy.framework.core.ui.DefaultWindow
import com.yy.game.module.gameroom.ui.GamePathUtils
import com.yy.game.wight.GameRecordView
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.ICocosProxyService
import com.yy.hiyo.game.service.bean.GamePlayContext
import com.yy.hiyo.videorecord.IRecordCallbackV2
import com.yy.hiyo.videorecord.IVideoRecord
import com.yy.hiyo.videorecord.IVideoRecordService
import com.yy.hiyo.videorecord.VideoRecordConfig
import com.yy.hiyo.videorecord.bean.EffectConfig
import java.io.File

class VideoRecorderLoader(private val env: Environment, val host: VideoRecorderHost) {
    /**
     * Also used as the log tag when RecordStartTask stops an over-long recording.
     */
    val tag = "VideoRecorderLoader"

    /**
     * Null before init and after release.
     */
    private var videoRecord: IVideoRecord? = null
    /**
     * Every queued request is posted here with zero delay, in the order the public methods are
     * called.
     */
    private val taskExecutor: IQueueTaskExecutor = YYTaskExecutor.createAQueueExcuter()
    private var gameModule: VideoRecordGameModule? = null
    private var recordView: GameRecordView? = null


    /**
     * Call this before anything else. The overlay view is built here only if the host already has
     * a window; otherwise showView builds it later.
     */
    fun init(container: ViewGroup, iCocosProxyService: ICocosProxyService, gameInfo: GameInfo) {
        videoRecord = (ServiceManagerProxy.getInstance().getService(IVideoRecordService::class.java) as IVideoRecordService).videoRecord
        val config = VideoRecordConfig()
        config.setEnableAudioRecord(false)
        videoRecord?.initRecord(container, config)
        gameModule = VideoRecordGameModule(env, iCocosProxyService, this)
        gameModule?.setGameInfo(gameInfo)
        videoRecord?.addThinFace()
        videoRecord?.addBeauty()
        addDefaultEffect()
        videoRecord?.apply {
            host.getWindow()?.let {
                recordView = GameRecordView(it.barLayer.context, this, it)
            }
        }

        MLog.debug("baseGame", "initArPlayer")
    }

    fun getSurfaceView(): SurfaceView? {
        return videoRecord?.getRecordSurfaceView()
    }

    /**
     * Starts with filter type 1; its result is only logged.
     */
    private fun addDefaultEffect() {
        val effectConfig = EffectConfig()
        effectConfig.setFilterType(1)
        videoRecord?.playEffect(effectConfig, EffectLogCallback())
    }

    /**
     * callback may be null; maxSeconds of 0 or less means no time limit.
     */
    fun startRecord(callback: IRecordCallbackV2?, maxSeconds: Int) {
        taskExecutor.execute(RecordStartTask(this, callback, maxSeconds), 0L)
    }
    fun stopRecord() {
        taskExecutor.execute(object: Runnable{
            override fun run() {
                videoRecord?.finishRecord()
            }
        }, 0L)
    }

    fun pauseRecord() {
        taskExecutor.execute(object: Runnable{
            override fun run() {
                videoRecord?.pauseRecord()
            }
        }, 0L)
    }

    fun resumeRecord() {
        taskExecutor.execute(object: Runnable{
            override fun run() {
                videoRecord?.resumeRecord()
            }
        }, 0L)
    }

    /**
     * path is relative to the game folder. The callback gets the effect id from playEffect, or
     * code 1 when unpacking fails or yields an empty path.
     */
    fun addEffect(path: String, callback: IVideoRecord.IAddEffectCallback) {
        taskExecutor.execute(EffectPathLoadTask(this, path, callback), 0L)
    }

    /**
     * Takes an id such as the one addEffect's callback receives.
     */
    fun removeEffect(effectId: Int) {
        taskExecutor.execute(object: Runnable {
            override fun run() {
                videoRecord?.removeEffect(effectId)
            }
        }, 0L)
    }

    fun takeSnapshot(callback: IVideoRecord.ISnapShotCallback) {
        taskExecutor.execute(SnapShotTask(this, callback), 0L)
    }


    /**
     * Runs directly rather than on the queue, so tasks still waiting find a null recorder. Nulling
     * recordView lets a later init or showView build a new view.
     */
    fun release() {
        videoRecord?.exitRecord()
        videoRecord?.removeBeauty()
        videoRecord?.removeThinFace()
        recordView?.destroy()
        videoRecord = null
        gameModule?.release()
        gameModule = null
        recordView = null
    }

    /**
     * Lifecycle calls go straight to the recorder, bypassing the queue.
     */
    fun pause(){
        videoRecord?.onPause()
    }

    fun resume(){
        videoRecord?.onResume()
    }

    /**
     * Gives a path such as tempvideo/<millis>.mp4, relative to the game folder.
     */
    private fun createVideoPath(): String {
        return "tempvideo${File.separator}${System.currentTimeMillis()}.mp4"
    }

    /**
     * Resolves relativePath inside the current game's folder by gid and creates the file if it is
     * missing. Every path handed to the recorder or the sticker service goes through here.
     */
    private fun createGameFilePath(relativePath: String): String {
        val path = GamePathUtils.buildFilePath(host.getGamePlayContext().gameInfo.gid, relativePath)
        if (!File(path).exists()) {
            YYFileUtils.createFile(path)
        }
        return path
    }

    /**
     * Rebuilds the view if release or a missing window left it null; with no recorder there is no
     * view to show. marginLeft is applied to the start side: left in left-to-right layouts, right
     * otherwise.
     */
    fun showView(marginLeft: Int, marginTop: Int) {
        if (recordView == null) {
            videoRecord?.apply {
                host.getWindow()?.let {
                    recordView = GameRecordView(it.barLayer.context, this, it)
                }
            }
        }

        // The view fills the bar layer, offset by the margins. For example, marginLeft 20 and
        // marginTop 100 in a right-to-left layout give margins (0, 100, 20, 0).
        var lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        if (LanguageUtils.isLtr()) {
            lp.setMargins(marginLeft, marginTop, 0, 0)
        } else {
            lp.setMargins(0, marginTop, marginLeft, 0)
        }
        // detach from any previous parent before adding to the bar layer
        recordView?.let { view ->
            if (view.parent != null && view.parent is ViewGroup) {
                // A failed removal is logged. Local builds rethrow it; other builds carry on and
                // still try to add the view.
                try {
                    (view.parent as ViewGroup).removeView(view)
                } catch (e: Exception) {
                    MLog.error("removeSelfFromParent", e)
                    if (RuntimeContext.isLocalBuild()) {
                        throw e
                    }
                }
            }
        }
        // Without a window nothing is added, yet onShow still runs on an existing view.
        recordView?.let { host.getWindow()?.barLayer?.addView(it, lp) }
        recordView?.onShow()
    }

    /**
     * Only detaches the view without destroying it, so a later showView reuses the same instance.
     */
    fun hideView() {
        recordView?.let { view ->
            if (view.parent != null && view.parent is ViewGroup) {
                try {
                    (view.parent as ViewGroup).removeView(view)
                } catch (e: Exception) {
                    MLog.error("removeSelfFromParent", e)
                    if (RuntimeContext.isLocalBuild()) {
                        throw e
                    }
                }
            }
        }
    }

    /**
     * This and the next two toggles only forward to the view and do nothing when it is null.
     */
    fun setViewActive(active: Boolean) {
        if (active) {
            recordView?.activate()
        } else {
            recordView?.deactivate()
        }
    }

    fun setPreviewPaused(paused: Boolean) {
        if (paused) {
            recordView?.pausePreview()
        } else {
            recordView?.resumePreview()
        }
    }

    fun setViewMuted(muted: Boolean) {
        if (muted) {
            recordView?.mute()
        } else {
            recordView?.unmute()
        }
    }

    /**
     * Runs directly, not on the queue.
     */
    fun switchCamera(){
        videoRecord?.switchCamera()
    }

    /**
     * Give the task classes in this package access to the private recorder and path builders.
     */
    companion object {
        fun getVideoPath(loader: VideoRecorderLoader): String {
            return loader.createVideoPath()
        }

        fun getVideoRecord(loader: VideoRecorderLoader): IVideoRecord? {
            return loader.videoRecord
        }

        /**
         * Each call may create the file on disk.
         */
        fun getGameFilePath(loader: VideoRecorderLoader, relativePath: String): String {
            return loader.createGameFilePath(relativePath)
        }
    }

    /**
     * onVideoSaved gets a path relative to the game folder. isVideo is false for snapshots.
     */
    interface VideoRecorderHost {
        fun onVideoSaved(relativePath: String, isVideo: Boolean)
        /**
         * May return null; then init and showView build or add no view.
         */
        fun getWindow(): DefaultWindow?
        fun getGamePlayContext(): GamePlayContext
    }
}
