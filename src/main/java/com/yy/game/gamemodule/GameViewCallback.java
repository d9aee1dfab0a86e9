/*
 * Implemented by the game's host, so callers need only this interface to reach the container.
 */
package com.yy.game.gamemodule;

import android.view.ViewGroup;

/** Gives the view that holds a game, to put views over it. */
public interface GameViewCallback {
    ViewGroup getGameContainer();
}
