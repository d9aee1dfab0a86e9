/*
 * Holds the AR game page's state for its helpers. The companion's static functions let other
 * classes read the UI host, the export present and the retry flag, and set or clear exportKey.
 * showShareDialog and onChannelSelected form one flow: the dialog reports the picked channel back
 * to this callback, which shares the exported video's path. Without an IIntlShareService, both do
 * nothing.
 */
package com.yy.game.gamemodule.argame

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.framework.core.Environment
import com.yy.game.gamemodule.argame.dialog.SharePlatformDialog
import com.yy.hiyo.share.base.BaseShareChannel
import com.yy.hiyo.share.base.IIntlShareService
import com.yy.socialplatformbase.data.ShareData

/**
 * The page of an AR game: shares its video to the platform picked in the share dialog, and watches
 * the video's export (ExportRetryTask) so that a failed export asks the user to retry.
 */
class ArGameFragment(
    val environment: Environment,
    override val shareParam: GameShareParam?,
    private val uiHost: GameUiHost?,
    private val exportPresent: VideoExportPresent?,
    private val exportRetryEnabled: Boolean
) : GameShareCallback {
    /** The key of the export being watched, null when none is. */
    var exportKey: String? = null
        /**
         * Private setter, so it changes only through the companion's setExportKey and
         * clearExportKey.
         */
        private set

    fun showShareDialog() {
        val service = ServiceManagerProxy.getService(IIntlShareService::class.java) ?: return
        environment.dialogLinkManager.showDialog(SharePlatformDialog(service, this))
    }

    override fun onChannelSelected(channel: BaseShareChannel) {
        // Only the file path is shared, null when no export present was given; the share result is
        // just logged.
        ServiceManagerProxy.getService(IIntlShareService::class.java)
            ?.share(channel.id, ShareData.builder().filePath(exportPresent?.videoPath).build()) { code, msg ->
                MLog.info("ArGameFragment", "share to %d: %d %s", channel.id, code, msg)
            }
    }

    /** Watches the export of the video under key. */
    fun watchExport(key: String?) {
        // The owner given to ExportRetryTask exposes only this fragment, and run is called
        // directly, so the task starts on the calling thread.
        val owner = this
        ExportRetryTask(object : ExportTaskOwner {
            override val fragment = owner
        }, key).run()
    }

    companion object {
        @JvmStatic
        fun setExportKey(fragment: ArGameFragment, key: String?) {
            fragment.exportKey = key
        }

        @JvmStatic
        fun clearExportKey(fragment: ArGameFragment, key: String?) {
            // Clears only while the key still matches, so finishing an older export cannot clear a
            // newer one: after setting key a and then b, clearExportKey with a leaves b.
            if (fragment.exportKey == key) {
                fragment.exportKey = null
            }
        }

        @JvmStatic
        fun getGameUiHost(fragment: ArGameFragment): GameUiHost? = fragment.uiHost

        @JvmStatic
        fun getVideoExportPresent(fragment: ArGameFragment): VideoExportPresent? = fragment.exportPresent

        @JvmStatic
        fun isExportRetryEnabled(fragment: ArGameFragment): Boolean = fragment.exportRetryEnabled
    }
}

/**
 * The window that hosts the AR game, with the lifecycle its observers follow.
 */
class GameUiHost(val lifeCycleOwner: LifecycleOwner?)

/**
 * The export of the AR game's video: its status (-1 on error) and the exported file.
 */
class VideoExportPresent(val videoPath: String?) {
    /**
     * Holds no value until a status is first set; ArGameController sets 1 or -1.
     */
    val exportStatus = MutableLiveData<Int>()
}
