package com.yy.game.gamemodule.cloudgame.toast

import com.yy.appbase.core.DefaultController

class CloudGameToastController : DefaultController() {
    /**
     * Built on first access from the controller's mContext.
     */
    private val mToastContainer by lazy { CloudGameToastContainer(mContext) }
}
