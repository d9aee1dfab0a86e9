/*
 * Starts recording into a new timestamped mp4 under the game folder and passes each recorder event
 * on to an optional caller callback. It also enforces a time limit by asking the loader to stop
 * once progress passes maxSeconds. When recording ends, it reports the saved video to the host.
 */
package com.yy.game.module.video.arloader

import com.yy.base.logger.MLog
import com.yy.hiyo.videorecord.IRecordCallbackV2

internal class RecordStartTask(private val loader: VideoRecorderLoader, private val callback: IRecordCallbackV2?,
                              private val maxSeconds: Int) : Runnable {
    override fun run() {
        // The relative path is kept for the caller and the host, and the created absolute path
        // goes to the recorder; onRecordEnd reports this relative path, not the recorder's
        // filepath.
        val path = VideoRecorderLoader.getVideoPath(loader)
        VideoRecorderLoader.getVideoRecord(loader)?.startRecord(
            VideoRecorderLoader.getGameFilePath(loader, path), false, object : IRecordCallbackV2 {
                override fun onRecordStart(state: Boolean) {
                    if (callback != null) {
                        callback.onRecordStart(state)
                    }
                }

                override fun onRecordProgress(seconds: Float) {
                    if (callback != null) {
                        callback.onRecordProgress(seconds)
                    }
                    // A maxSeconds of 0 or less turns the limit off; with 30, a progress of 30.5
                    // calls stopRecord, which queues finishRecord.
                    if (maxSeconds > 0 && seconds > maxSeconds) {
                        MLog.error(loader.tag, "Record over time max=" + maxSeconds + " cur=" + seconds)
                        loader.stopRecord()
                    }
                }

                override fun onRecordEnd(filepath: String) {
                    if (callback != null) {
                        callback.onRecordEnd(path)
                    }
                    // The host keeps the video as well (type true; snapshots are false).
                    loader.host.onVideoSaved(path, true)
                }

                override fun onRecordError(code: Int) {
                    if (callback != null) {
                        callback.onRecordError(code)
                    }
                }
            })
    }
}
