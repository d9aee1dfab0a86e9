/*
 * Gives a game module a handler for calls from the game to the app, chosen by the game's kind.
 * setGameInfo stores the GameInfo, then builds a web or native handler and starts it. It passes in
 * cocosProxyService and the supportHandler array that subclasses supply through ISupportHandler.
 * release destroys that handler.
 */
package com.yy.game.gamemodule

import com.yy.appbase.core.DefaultController
import com.yy.framework.core.Environment
import com.yy.game.module.jscallappmodule.JsCallAppHandler
import com.yy.game.module.jscallappmodule.NativeJsCallAppHandler
import com.yy.game.module.jscallappmodule.WebJsCallAppHandler
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.base.module.ISupportHandler
import com.yy.hiyo.game.service.ICocosProxyService

/** The game players return it as their game module; subclasses name it BaseGameController. */
typealias BaseGameController = BaseGameModule

abstract class BaseGameModule
/**
 * 构造方法
 *
 * @param env           environment
 */
(env: Environment, private val cocosProxyService: ICocosProxyService) : DefaultController(env), ISupportHandler {

  /**
   * 获取当前游戏信息
   *
   * @return gameInfo
   */
  var gameInfo: GameInfo?= null
    private set
  private var jsCallHandler: JsCallAppHandler? = null

  open fun setGameInfo(gameInfo: GameInfo) {
    this.gameInfo = gameInfo
    // Web games get WebJsCallAppHandler and all others get NativeJsCallAppHandler; both receive
    // the same environment, proxy service and support handlers.
    if (gameInfo.isWebGame) {
      jsCallHandler = WebJsCallAppHandler(environment, cocosProxyService, supportHandler)
    } else {
      jsCallHandler = NativeJsCallAppHandler(environment,cocosProxyService, supportHandler)
    }
    jsCallHandler?.start()

  }

  open fun release() {
    jsCallHandler?.destroy()
    // Clearing the field makes a repeat release do nothing until setGameInfo creates a handler
    // again.
    jsCallHandler = null
  }

}
