/*
 * Exposes the recorder to the game as a BaseGameController: the loader builds this module in init,
 * sets its game info, and releases it in its own release. Its only added behaviour is the handler
 * set it offers. Thirteen of the fourteen handlers are built around the one VideoRecorderLoader
 * passed in, so they all act on the same recorder, queue and overlay view that the loader owns.
 * Because the loader creates the module after the recorder is initialised, handlers built from it
 * see a live recorder until the loader's release nulls it.
 */
package com.yy.game.module.video.arloader

import com.yy.framework.core.Environment
import com.yy.game.gamemodule.BaseGameController
import com.yy.game.module.jscallappmodule.handlers.videohandlers.AddPlayEffectHandler
import com.yy.game.module.jscallappmodule.handlers.videohandlers.FinishRecordHandler
import com.yy.game.module.jscallappmodule.handlers.videohandlers.HideEffectViewHandler
import com.yy.game.module.jscallappmodule.handlers.videohandlers.OptBeautyHandler
import com.yy.game.module.jscallappmodule.handlers.videohandlers.OptFilterHandler
import com.yy.game.module.jscallappmodule.handlers.videohandlers.OptMaskHandler
import com.yy.game.module.jscallappmodule.handlers.videohandlers.PauseRecordHandler
import com.yy.game.module.jscallappmodule.handlers.videohandlers.RemovePlayEffectHandler
import com.yy.game.module.jscallappmodule.handlers.videohandlers.ResumeRecordHandler
import com.yy.game.module.jscallappmodule.handlers.videohandlers.ShowEffectViewHandler
import com.yy.game.module.jscallappmodule.handlers.videohandlers.StartRecordHandler
import com.yy.game.module.jscallappmodule.handlers.videohandlers.SwitchCameraHandler
import com.yy.game.module.jscallappmodule.handlers.videohandlers.VideoCallHandler
import com.yy.game.module.jscallappmodule.handlers.videohandlers.VideoLoaderCallHandler
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler
import com.yy.hiyo.game.service.ICocosProxyService

class VideoRecordGameModule(env: Environment, iCocosProxyService: ICocosProxyService,
                            videoRecorderLoader: VideoRecorderLoader): BaseGameController(env, iCocosProxyService) {
    private val environment = env
    private val recorderLoader = videoRecorderLoader

    /**
     * A new array of fresh handler instances is built on every call. VideoCallHandler is the only
     * one made without the loader.
     */
    override fun getSupportHandler(): Array<IGameCallAppHandler> {
        return arrayOf(
                StartRecordHandler(recorderLoader),
                FinishRecordHandler(recorderLoader),
                PauseRecordHandler(recorderLoader),
                ResumeRecordHandler(recorderLoader),
                VideoLoaderCallHandler(recorderLoader),
                AddPlayEffectHandler(recorderLoader),
                RemovePlayEffectHandler(recorderLoader),
                ShowEffectViewHandler(recorderLoader),
                VideoCallHandler(),
                OptBeautyHandler(recorderLoader),
                OptFilterHandler(recorderLoader),
                OptMaskHandler(recorderLoader),
                SwitchCameraHandler(recorderLoader),
                HideEffectViewHandler(recorderLoader))
    }

    /**
     * Adds nothing to the base release; the loader calls this and then drops its reference to the
     * module.
     */
    override fun release() {
        super.release()
    }
}
