/*
 * Carries one game call's id and its way back, so a handler can answer that exact call later.
 */
package com.yy.hiyo.game.base.module.jscallappmodule;

/** The way back to the game for one call: its id, and the reply. */
public interface IComGameCallAppCallBack {
    long getId();

    void callGame(Object data);
}
