/*
 * Callbacks a top bar makes to its controller as it shows, hides and counts down.
 */
package com.yy.game.module.gameroom.topbar;

/**
 * What a top bar tells its controller.
 */
public interface TopBarContract {
    void onTopBarShow();

    void onTopBarHide();

    void onCountdown(long countdown);
}
