package com.yy.game.gamemodule.base.ui

import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.hiyo.game.base.bean.GameInfo

/**
 * Simulates download progress for a game.
 */
class FakeDownloadPresenter(private val gameInfo: GameInfo) {
    private val logTag = "GameFakeDownloadPresenter"
    private val progressLiveData = MutableLiveData<Int>()

    /**
     * Progress in percent; 100 on success, -1 on failure.
     */
    fun getProgressData(): MutableLiveData<Int> {
        return progressLiveData
    }

    private var tickCount = 0L
    private var isDownloading = false
    /**
     * One instance reschedules itself, so removeRunnableFromMainThread in finish can cancel
     * the pending tick.
     */
    private val mCountTask: Runnable by lazy(LazyThreadSafetyMode.NONE) {
        object : Runnable {
            override fun run() {
                val progress: Int = computeProgress()
                // Rescheduling stops once progress would reach 99, at tick 223 (about 222 s). Only
                // finish can then publish 100 or -1.
                if (progress <= 98) {
                    tickCount++
                    getProgressData().value = progress
                    YYTaskExecutor.postToMainThread(mCountTask, 1000)
                }
            }

        }
    }

    fun start() {
        if (isDownloading) {
            MLog.debug(logTag, "startDownload ignore, is Downloading")
            return
        }
        isDownloading = true
        // Starting at 1 makes the first published value 17 rather than 0.
        tickCount = 1
        mCountTask.run()
    }

    /**
     * @param success whether the real download finished successfully
     */
    fun finish(success: Boolean) {
        if (!isDownloading) {
            MLog.debug(logTag, "stopDownload ignore, is not downloading")
            return
        }
        isDownloading = false
        // Cancelling the pending tick keeps a late progress value from landing after the final 100
        // or -1.
        YYTaskExecutor.removeRunnableFromMainThread(mCountTask)
        if (success) {
            progressLiveData.postValue(100)
        } else {
            progressLiveData.postValue(-1)
        }
    }

    // Approaches 100 as ticks grow, never reaching it
    private fun computeProgress(): Int {
        // Examples: tick 1 gives atan(0.286) * 2 / π ≈ 0.177, which is 17. Tick 7 gives 70. Tick
        // 222 gives 0.98996, which truncates to 98.
        return (Math.atan(tickCount.toDouble() / 3.5) * 2 / Math.PI * 100).toInt()
    }

}
