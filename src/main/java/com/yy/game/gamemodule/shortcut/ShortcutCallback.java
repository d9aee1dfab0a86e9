/*
 * The four ways an add-shortcut request can end.
 */
package com.yy.game.gamemodule.shortcut;

/**
 * Told how a request to add a game's shortcut ended.
 */
public interface ShortcutCallback {
    void onSuccess();

    void onFailed();

    void onDismiss();

    void onExist();
}
