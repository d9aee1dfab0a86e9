/*
 * Finishes an effect load once the sticker zip is unpacked: a non-empty path becomes an
 * EffectConfig played on the loader's recorder, and the recorder's result goes to the task's
 * callback.
 */
package com.yy.game.module.video.arloader

import com.yy.base.utils.StringUtils
import com.yy.hiyo.sticker.IStickerUnzipListener
import com.yy.hiyo.videorecord.IVideoRecord
import com.yy.hiyo.videorecord.bean.EffectConfig

class EffectZipListener internal constructor(private val task: EffectPathLoadTask) : IStickerUnzipListener {

    /**
     * An unpack failure reports code 1, the same code as an empty path.
     */
    override fun fali() {
        task.callback.onFail(1)
    }

    override fun success(path: String?) {
        if (StringUtils.isNotEmpty(path)) {
            path?.let {
                val effectConfig = EffectConfig()
                effectConfig.setEffectPath(path)
                val record = VideoRecorderLoader.getVideoRecord(task.loader)
                // With the recorder already released (null), nothing is played and the callback is
                // never called.
                record?.playEffect(effectConfig, object : IVideoRecord.IAddEffectCallback {
                    override fun onSuccess(id: Int) {
                        task.callback.onSuccess(id)
                    }

                    override fun onFail(code: Int) {
                        task.callback.onFail(code)
                    }
                })
            }
        } else {
            task.callback.onFail(1)
        }
    }
}
