/*
 * Runs on the loader's queue to turn an effect zip path into an unpacked folder through the
 * sticker service; EffectZipListener then plays it and reports to the callback.
 */
package com.yy.game.module.video.arloader

import com.yy.appbase.service.ServiceManagerProxy
import com.yy.hiyo.sticker.IStickerService
import com.yy.hiyo.videorecord.IVideoRecord

internal class EffectPathLoadTask(internal val loader: VideoRecorderLoader, internal val path: String, internal val callback: IVideoRecord.IAddEffectCallback) : Runnable {
    override fun run() {
        val serverIntl = ServiceManagerProxy.getInstance().getService(IStickerService::class.java) as IStickerService
        // The game file path is created on disk if it is missing before the service reads it.
        serverIntl.getPathByZip(VideoRecorderLoader.getGameFilePath(loader, path),
                EffectZipListener(this))

    }
}
