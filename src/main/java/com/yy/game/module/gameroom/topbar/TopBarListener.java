/*
 * The room-side receiver of the same show, hide and countdown events that a top bar reports.
 */
package com.yy.game.module.gameroom.topbar;

/**
 * The game room's listener of its top bar.
 */
public interface TopBarListener {
    void onTopBarShow();

    void onTopBarHide();

    void onCountdown(long countdown);
}
