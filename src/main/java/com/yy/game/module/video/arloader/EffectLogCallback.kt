/*
 * Receives the outcome of adding an effect and only logs it under the "baseGame" tag, passing
 * nothing on.
 */
package com.yy.game.module.video.arloader

import com.yy.base.logger.MLog
import com.yy.hiyo.videorecord.IVideoRecord

class EffectLogCallback : IVideoRecord.IAddEffectCallback {
    override fun onSuccess(id: Int) {
        MLog.info("baseGame", "initGame onSuccess id :$id")
    }

    override fun onFail(code: Int) {
        MLog.info("baseGame", "initGame onFail code :$code")
    }
}
