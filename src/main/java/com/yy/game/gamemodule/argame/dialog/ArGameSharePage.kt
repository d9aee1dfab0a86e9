/*
 * Names the AR game page to the share module with one fixed page name.
 */
package com.yy.game.gamemodule.argame.dialog

import com.yy.hiyo.share.base.ISharePage

/**
 * The AR game's page, whose share platforms the share dialog lists.
 */
object ArGameSharePage : ISharePage {
    override fun getPageName(): String = "ar_game_page"
}
