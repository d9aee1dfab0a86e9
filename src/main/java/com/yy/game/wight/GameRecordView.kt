/*
 * Hosts the recorder's surface view inside this frame and forwards preview pause and resume to the
 * recorder. Activation and the mute flag are only kept on this view, for other code to read.
 */
package com.yy.game.wight

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.framework.core.ui.DefaultWindow
import com.yy.hiyo.videorecord.IVideoRecord

/**
 * The camera preview over an AR game: shows the recorder's surface; it can be made active or not,
 * muted or not, and its preview paused and resumed.
 */
class GameRecordView(context: Context, private val videoRecord: IVideoRecord, private val window: DefaultWindow) :
    FrameLayout(context) {
    var muted = false
        private set

    fun onShow() {
        // When the recorder gives no surface, nothing is shown.
        val surface = videoRecord.getRecordSurfaceView() ?: return
        // The surface may still sit in another parent, so it is detached first, because a view
        // that has a parent cannot be added again. Re-adding is skipped when the surface is
        // already here.
        if (surface.parent !== this) {
            (surface.parent as? ViewGroup)?.removeView(surface)
            addView(surface, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    fun activate() {
        isActivated = true
    }

    fun deactivate() {
        isActivated = false
    }

    fun pausePreview() {
        videoRecord.onPause()
    }

    fun resumePreview() {
        videoRecord.onResume()
    }

    fun mute() {
        muted = true
    }

    fun unmute() {
        muted = false
    }

    /**
     * Drops the surface, then takes this view out of its own parent if it has one.
     */
    fun destroy() {
        removeAllViews()
        (parent as? ViewGroup)?.removeView(this)
    }
}
