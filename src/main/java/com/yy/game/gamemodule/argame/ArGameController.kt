/*
 * Keeps one AR game at a time in window, playContext and loader, the state shared by
 * handleMessage, the window callbacks and the recorder's VideoRecorderHost callbacks. A new
 * OPEN_AR_GAME message pops any window still held and replaces all three. onWindowDetach clears
 * window and loader but keeps playContext and savedFiles, and a saved video's export is posted to
 * the main thread.
 */
package com.yy.game.gamemodule.argame

import android.os.Message
import com.yy.appbase.core.DefaultWindowController
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.framework.core.Environment
import com.yy.framework.core.ui.AbstractWindow
import com.yy.framework.core.ui.DefaultWindow
import com.yy.game.module.video.arloader.VideoRecorderLoader
import com.yy.game.msg.GameMessageDef
import com.yy.hiyo.game.service.ICocosProxyService
import com.yy.hiyo.game.service.bean.GamePlayContext
import com.yy.hiyo.mvp.base.SimpleLifeCycleOwner
import java.io.File

/**
 * Plays an AR game (message obj: its GamePlayContext) in a window that hosts the camera recorder:
 * the recorder starts with the game, its preview pauses while the window is hidden and resumes
 * when it shows again, and it is released when the window closes. A recorded video is exported and
 * offered for sharing.
 */
class ArGameController(env: Environment) : DefaultWindowController(env), VideoRecorderLoader.VideoRecorderHost {
    private var window: DefaultWindow? = null
    private var playContext: GamePlayContext? = null
    private var loader: VideoRecorderLoader? = null
    /** The files the recorder saved, relative to the game folder, newest last. */
    val savedFiles = ArrayList<String>()

    override fun handleMessage(msg: Message) {
        // Messages with another id, or whose obj is not a GamePlayContext, are ignored; as? yields
        // null for a wrong type instead of throwing.
        val context = msg.obj as? GamePlayContext
        if (msg.what != GameMessageDef.OPEN_AR_GAME || context == null) return
        window?.let { mWindowMgr.popWindow(false, it) }
        val page = DefaultWindow(mContext, this, "ArGame")
        window = page
        playContext = context
        mWindowMgr.pushWindow(page, true)
        // The loader is created after the window is pushed and puts its recorder into the window's
        // base layer, with the engine service and the game's info.
        loader = VideoRecorderLoader(environment, this).apply {
            init(page.baseLayer, serviceManager.getService(ICocosProxyService::class.java), context.gameInfo)
        }
    }

    override fun onVideoSaved(relativePath: String, isVideo: Boolean) {
        // Every saved file is recorded, video or not; only videos are exported.
        savedFiles.add(relativePath)
        val recorder = loader
        if (isVideo && recorder != null) {
            val path = VideoRecorderLoader.getGameFilePath(recorder, relativePath)
            // Posted to the main thread because exportVideo sets a LiveData value, which must
            // happen there.
            YYTaskExecutor.postToMainThread { exportVideo(relativePath, path) }
        }
    }

    /**
     * The video is exported as the file the recorder wrote. Its page watches the export: an empty
     * file means nothing was written and the user is asked to retry; a written one is offered for
     * sharing.
     */
    private fun exportVideo(key: String, path: String) {
        // If the window was closed before the post runs, the export is dropped.
        val page = window ?: return
        val info = playContext?.gameInfo
        val export = VideoExportPresent(path)
        val game = ArGameFragment(environment, GameShareParam(info?.gid, info?.gameMode),
            GameUiHost(SimpleLifeCycleOwner.of(page)), export, true)
        game.watchExport(key)
        val written = File(path).length() > 0
        // Set only after watchExport has run. A file of length 0, which a missing file also
        // reports, gives -1; any other length gives 1 and opens the share dialog.
        export.exportStatus.value = if (written) 1 else -1
        if (written) game.showShareDialog()
    }

    override fun getWindow(): DefaultWindow? = window

    override fun getGamePlayContext(): GamePlayContext = playContext!!

    override fun onWindowHidden(window: AbstractWindow?) {
        // Callbacks for other windows are ignored; only the current window pauses or resumes the
        // recorder.
        if (window == this.window) loader?.pause()
    }

    override fun onWindowShown(window: AbstractWindow?) {
        if (window == this.window) loader?.resume()
    }

    override fun onWindowDetach(window: AbstractWindow?) {
        // Clearing loader means a later onVideoSaved still records the file but exports nothing;
        // playContext is left as it was.
        if (window != this.window) return
        loader?.release()
        loader = null
        this.window = null
    }
}
