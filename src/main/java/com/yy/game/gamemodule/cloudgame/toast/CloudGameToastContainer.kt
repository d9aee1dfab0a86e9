package com.yy.game.gamemodule.cloudgame.toast

import android.content.Context
import android.widget.FrameLayout

/** Holds the toasts shown over a cloud game. */
class CloudGameToastContainer(context: Context) : FrameLayout(context)
