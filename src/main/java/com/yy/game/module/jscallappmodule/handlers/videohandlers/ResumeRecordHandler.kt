package com.yy.game.module.jscallappmodule.handlers.videohandlers

import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.game.module.video.arloader.VideoRecorderLoader
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler

/**
 * 继续录制
 */
class ResumeRecordHandler(private val videoRecorderLoader: VideoRecorderLoader) : IGameCallAppHandler {

    override fun getTypeCallback(): String? {
        return ""
    }

    override fun getEventCallback(): CocosProxyType? {
        return null
    }


    override fun getType(): String {
        return "hg.resumeRecord"
    }

    override fun getEvent(): CocosProxyType? {
        return null
    }

    /**
     * The payload is ignored, and every request is forwarded to resumeRecord on the loader,
     * which resumes recording. This handler never calls back to the game.
     */
    override fun <E> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        videoRecorderLoader.resumeRecord()
    }
}
