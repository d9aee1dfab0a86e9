/*
 * Plays videos over the game view when the game asks for them, and reports player events back to
 * the game. playVideo moves to the main thread, adds a fresh full-size frame to the game container
 * and asks the video play service for a view, which is stored in videoViews under the callback id.
 * Pause, resume and finish look that view up by the same id. Player events arrive through
 * IGameVideoPlayListener and are posted to the task executor, which sends a small JSON result to
 * the game through the notify router. setGameInfo should run before a source relative to the game
 * directory is played, since that path is built from its gid.
 */
package com.yy.game.module.video

import android.graphics.Point
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.appbase.core.DefaultController
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.json.JsonParser
import com.yy.framework.core.Environment
import com.yy.game.gamemodule.GameViewCallback
import com.yy.game.module.appcallgamemodle.NotifyGameRouter
import com.yy.game.module.gameroom.ui.GamePathUtils
import com.yy.game.module.jscallappmodule.handlers.comhandlers.videohandlers.VideoCreateHandler
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.base.module.appcallgamemodle.AppNotifyGameDefine
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.videorecord.IGameVideoPlayListener
import com.yy.hiyo.videorecord.IGameVideoView
import com.yy.hiyo.videorecord.IVideoPlayService
import com.yy.hiyo.videorecord.base.MyVideoSectionInfo
import org.json.JSONException

class GameVideoController(
    env: Environment,
    private val notifyGameRouter: NotifyGameRouter,
    private val mCallback: GameViewCallback
) : DefaultController(env), GameVideoHandler, IGameVideoPlayListener {

    private var container: ViewGroup? = null
    /**
     * Holds views keyed by callbackId. An entry is replaced when the same id plays again, and
     * dropped on finish or when playback completes.
     */
    private val videoViews = mutableMapOf<Long, IGameVideoView>()
    /**
     * Runs the notifications sent to the game, rather than sending them on the listener's calling
     * thread.
     */
    private val taskExecutor = YYTaskExecutor.createAQueueExcuter()
    private var gameInfo: GameInfo? = null

    fun setGameInfo(gameInfo: GameInfo?) {
        this.gameInfo = gameInfo
    }

    override fun playVideo(config: VideoCreateHandler.VideoConfig?, callback: IComGameCallAppCallBack) {
        MLog.info("GameVideoController", "play id ${config?.callbackId}")
        // Views are created and attached on the main thread. A null config or a missing game
        // container drops the request, and the callback is not invoked.
        YYTaskExecutor.postToMainThread(Runnable {
            val group = mCallback.getGameContainer()
            if (group == null || config == null) return@Runnable
            playInGroup(group, config)
        })
    }

    override fun pauseVideo(id: Long, callback: IComGameCallAppCallBack) {
        videoViews[id]?.pauseVideo()
    }

    override fun resumeVideo(id: Long, callback: IComGameCallAppCallBack) {
        videoViews[id]?.resumeVideo()
    }

    /**
     * Finishes the view before dropping its map entry, and ignores unknown ids.
     */
    override fun finishVideo(id: Long, callback: IComGameCallAppCallBack) {
        videoViews[id]?.finishVideo()
        videoViews.remove(id)
    }

    private fun playInGroup(group: ViewGroup, config: VideoCreateHandler.VideoConfig) {
        val videoInfo = MyVideoSectionInfo()
        videoInfo.mWidth = config.width
        videoInfo.mHeight = config.height
        val point = Point(config.x, config.y)
        // A second play with the same callbackId removes the old view first, so only one view
        // stays registered per id.
        if (videoViews.containsKey(config.callbackId)) {
            videoViews[config.callbackId]?.removeVideo()
            videoViews.remove(config.callbackId)
        }
        // The !! throws if the service manager or the service is unavailable.
        val service = getServiceManager()?.getService(IVideoPlayService::class.java)!!
        val videoView = service.createGameVideoView(
            this, videoInfo, config.muted,
            point, attachVideoContainer(group), config.callbackId
        )
        videoViews[config.callbackId] = videoView
        val scaleType = parseScaleType(config)
        // With an empty src, the created view stays registered in videoViews but nothing is
        // played.
        if (TextUtils.isEmpty(config.src)) {
            MLog.info("GameVideoController", "error! reallyPlay src is empty")
        } else {
            var src = config.src
            var dataSource = 100
            // src is relative to the game's directory
            if (config.dataSource == 2) {
                // Any dataSource other than 2 is passed to the player as 100, with src unchanged.
                src = GamePathUtils.getGameDir(gameInfo?.gid ?: "") + config.src
                dataSource = 2
            }
            // config.loop maps to a loop value of -1, otherwise 0.
            videoView.play(src, scaleType, if(config.loop) -1 else 0, dataSource)
        }
    }

    /**
     * Maps objectFit "fill" to 1 and "contain" to 2; anything else, including null, maps to 0.
     */
    private fun parseScaleType(config: VideoCreateHandler.VideoConfig) =
        when (config.objectFit) {
            "fill" -> 1
            "contain" -> 2
            else -> 0
        }

    /**
     * Keeps one container at a time: each call detaches the previous container, along with
     * whatever it holds, before adding a new MATCH_PARENT frame to group. A failed removal is
     * logged, and it is rethrown only in local builds.
     */
    private fun attachVideoContainer(group: ViewGroup): ViewGroup {
        if (container != null) {
            container?.run {
                if (parent != null && parent is ViewGroup) {
                    try {
                        (parent as ViewGroup).removeView(this)
                    } catch (e: Exception) {
                        MLog.error("removeSelfFromParent", e)
                        if (RuntimeContext.isLocalBuild()) {
                            throw e
                        }
                    }
                }
            }
            container = null
        }

        container = YYFrameLayout(mContext)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.START
        container?.layoutParams = layoutParams
        group.addView(container)
        return container!!
    }

    /**
     * Builds a JSON object from alternating key and value arguments, so ("code", 0) gives
     * {"code":0}. An odd count throws IllegalArgumentException, and a JSONException returns "{}".
     */
    private fun formatJson(vararg items: Any): String {
        if (items.isNullOrEmpty()) return "{}"
        if (items.size % 2 != 0) throw IllegalArgumentException("format json params is illegal")
        try {
            val json = JsonParser.obtainJSONObject()
            var i = 0
            while (i < items.size - 1) {
                json.put(items[i].toString(), items[i + 1])
                i += 2
            }
            return json.toString()
        } catch (e: JSONException) {
            MLog.error("GameVideoController", "formatJson", e)
            return "{}"
        }
    }

    /**
     * Null runnables are ignored; tasks are queued with zero delay.
     */
    private fun postTask(runnable: Runnable?) {
        if (runnable == null) return
        taskExecutor.execute(runnable, 0L)
    }

    /**
     * Each listener event that notifies the game sends code 0 with its own AppNotifyGameDefine
     * constant and the video id. onPlayBack and onFirstFrame send nothing.
     */
    override fun onPausing(id: Long) {
        postTask(Runnable {
            val data = formatJson("code", 0)
            notifyGameRouter.notifyGame(data, AppNotifyGameDefine.PauseVideo, id)
        })
        MLog.info("GameVideoController", "pausing id $id")
    }

    override fun onPlayBack(id: Long) {
    }

    override fun onPlaying(id: Long) {
        postTask(Runnable {
            val data = formatJson("code", 0)
            notifyGameRouter.notifyGame(data, AppNotifyGameDefine.StartVideo, id)
        })
        MLog.info("GameVideoController", "playing id $id")
    }

    override fun onResume(id: Long) {
        postTask(Runnable {
            val data = formatJson("code", 0)
            notifyGameRouter.notifyGame(data, AppNotifyGameDefine.ResumeVideo, id)
        })
        MLog.info("GameVideoController", "resume id $id")
    }

    override fun onFirstFrame(id: Long) {
        MLog.info("GameVideoController", "firstFrame id $id")
    }

    override fun onError(id: Long) {
        postTask(Runnable {
            val data = formatJson("code", 0)
            notifyGameRouter.notifyGame(data, AppNotifyGameDefine.ErrorVideo, id)
        })
        MLog.info("GameVideoController", "error id $id")

    }

    /**
     * Forgets the view, so later pause, resume or finish calls for this id do nothing.
     */
    override fun onPlayerPlayCompletion(id: Long) {
        videoViews.remove(id)
        postTask(Runnable {
            val data = formatJson("code", 0)
            notifyGameRouter.notifyGame(data, AppNotifyGameDefine.StopVideo, id)
        })
        MLog.info("GameVideoController", "onPlayerPlayCompletion id $id")
    }

    override fun onLoading(id: Long) {
        postTask(Runnable {
            val data = formatJson("code", 0)
            notifyGameRouter.notifyGame(data, AppNotifyGameDefine.LoadingVideo, id)
        })
        MLog.info("GameVideoController", "loading id $id")
    }
}
