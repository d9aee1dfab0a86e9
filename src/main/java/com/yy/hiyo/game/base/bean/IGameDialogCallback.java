/*
 * Receives one of two answers, confirm or cancel, from a game dialog.
 */
package com.yy.hiyo.game.base.bean;

/** The answer to a confirm dialog shown over a game. */
public interface IGameDialogCallback {
    void onOk();

    void onCancel();
}
