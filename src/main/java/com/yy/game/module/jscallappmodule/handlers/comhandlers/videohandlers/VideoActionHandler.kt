/*
 * Maps one game call type to an action on GameVideoHandler, passing it the callback's id and the
 * callback itself. The two subclasses bind the resume and finish calls to resumeVideo and
 * finishVideo, each with its own reply type.
 */
package com.yy.game.module.jscallappmodule.handlers.comhandlers.videohandlers

import com.yy.appbase.service.cocosproxy.CocosProxyType
import com.yy.game.module.video.GameVideoHandler
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler

/**
 * A game's call on a video it created, found as with pause by the request's callback id; non-String
 * requests are ignored.
 */
open class VideoActionHandler(
    private val type: String,
    private val typeCallback: String,
    private val action: (Long, IComGameCallAppCallBack) -> Unit
) : IGameCallAppHandler {
    override fun getTypeCallback(): String? {
        return typeCallback
    }

    /**
     * No event type is returned, so this handler serves typed calls only.
     */
    override fun getEventCallback(): CocosProxyType? {
        return null
    }

    override fun getType(): String {
        return type
    }

    override fun getEvent(): CocosProxyType? {
        return null
    }

    override fun <E : Any?> callApp(reqJson: E, callback: IComGameCallAppCallBack) {
        // Only a String request triggers the action, and its content is never read; the callback
        // id alone picks the video.
        if (reqJson is String) {
            action(callback.id, callback)
        }
    }
}

class VideoResumeHandler(mCallBack: GameVideoHandler) :
    VideoActionHandler("hg.createVideo.resume", "hg.createVideo.onResume", mCallBack::resumeVideo)

class VideoFinishHandler(mCallBack: GameVideoHandler) :
    VideoActionHandler("hg.createVideo.finish", "hg.createVideo.onFinish", mCallBack::finishVideo)
