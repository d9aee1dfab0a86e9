/*
 * Receives the dialog's dismissal, with its don't-notify tick, and the request to open the page.
 */
package com.yy.game.module.gamesource;

public interface GameSourceDialogCallback {
    void onDismiss(boolean selectNotNotify);

    void onEnterPage();
}
