/*
 * Takes a 544x960 JPEG snapshot from the recorder into a timestamped file under the game folder,
 * then reports the relative path to the host and to the caller.
 */
package com.yy.game.module.video.arloader

import com.yy.hiyo.videorecord.IVideoRecord
import com.yy.hiyo.videorecord.VideoSnapShotParam
import java.io.File

internal class SnapShotTask(private val loader: VideoRecorderLoader,
                           private val callback: IVideoRecord.ISnapShotCallback) : Runnable {
    override fun run() {
        val param = VideoSnapShotParam()
        param.setWidth(544)
        param.setHight(960)
        val path = "game${File.separator}image${File.separator}${System.currentTimeMillis()}.jpg"
        param.setPath(VideoRecorderLoader.getGameFilePath(loader, path))
        // If the recorder is null, no snapshot is taken and the callback never fires.
        VideoRecorderLoader.getVideoRecord(loader)?.apply {
            takeSnapshot(param, object: IVideoRecord.ISnapShotCallback {
                override fun onScreenSnapshot(result: Int, snapshotPath: String) {
                    // Results for any other path are ignored, so the host and the callback hear
                    // only about this snapshot; both get the relative path, not the absolute one.
                    if (param.getPath() == snapshotPath) {
                        loader.host.onVideoSaved(path, false)
                        callback.onScreenSnapshot(result, path)
                    }
                }
            })
        }
    }
}
