/*
 * Game controller whose call-app handlers come from an optional ISupportHandler given at
 * construction rather than from its own code.
 */
package com.yy.game.gamemodule

import com.yy.framework.core.Environment
import com.yy.hiyo.game.base.module.ISupportHandler
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler
import com.yy.hiyo.game.service.ICocosProxyService

internal class SupportHandlerGameController
/**
 * 构造方法
 *
 * @param env           Environment
 * @param cocosProxyService     ICocosProxyService
 */
(env: Environment,  cocosProxyService: ICocosProxyService, private val support: ISupportHandler?) : BaseGameController(env,cocosProxyService) {

  // A null support yields an empty array, so the base module always hands its handler an array and
  // never null.
  override fun getSupportHandler(): Array<IGameCallAppHandler> = support?.supportHandler ?: arrayOf()
}
