/*
 * The window's UICallBacks plus one method per result button, each called when that button is
 * tapped.
 */
package com.yy.game.gamemodule.simplegame.single.gameresult;

import com.yy.framework.core.ui.UICallBacks;

/**
 * The single-game result window's callbacks: the window's own, and its buttons.
 */
public interface GameResultActionListener extends UICallBacks {
    void onExitClick();

    void onPlayAgainClick();

    void onShareClick();

    void onRankClick();
}
