/*
 * Delivers the host page's visibility changes and the detach of the game's context to a game's
 * view.
 */
package com.yy.hiyo.game.service.callback;

import com.yy.hiyo.game.service.bean.GamePlayContext;

/** What the page holding a game tells the game's view. */
public interface IComponentGameView {
    void onShow();

    void onHide();

    /**
     * Gets the context of the game being removed.
     */
    void onDetach(GamePlayContext gameContext);
}
