/*
 * Controller holding a CloudGameToastContainer, built lazily from mContext.
 */
package com.yy.game.gamemodule.cloudgame.toast

import com.yy.appbase.core.DefaultController
import com.yy.framework.core.Environment

class CloudGameToastController(env: Environment) : DefaultController(env) {
    private val mToastContainer by lazy { CloudGameToastContainer(mContext) }
}
