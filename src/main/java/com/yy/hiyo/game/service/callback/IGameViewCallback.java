/*
 * Provides the frame that a component game's view is added to.
 */
package com.yy.hiyo.game.service.callback;

import com.yy.base.memoryrecycle.views.YYFrameLayout;

/** Gives the container that a component game's view goes in. */
public interface IGameViewCallback {
    YYFrameLayout getGameViewContainer();
}
