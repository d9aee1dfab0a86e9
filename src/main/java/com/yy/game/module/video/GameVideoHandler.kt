/*
 * Declares the video actions a game can request: start a video from a config, or pause, resume or
 * finish one by its id. Every call also receives an IComGameCallAppCallBack.
 */
package com.yy.game.module.video

import com.yy.game.module.jscallappmodule.handlers.comhandlers.videohandlers.VideoCreateHandler
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack

interface GameVideoHandler {

    /**
     * play
     */
    fun playVideo(config: VideoCreateHandler.VideoConfig?, callback: IComGameCallAppCallBack)

    /**
     * pause
     */
    fun pauseVideo(id: Long, callback: IComGameCallAppCallBack)

    /**
     * resume
     */
    fun resumeVideo(id: Long, callback: IComGameCallAppCallBack)

    /**
     * finish
     */
    fun finishVideo(id: Long, callback: IComGameCallAppCallBack)
}
