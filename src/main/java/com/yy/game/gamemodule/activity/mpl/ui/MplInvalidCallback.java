/*
 * A single-method callback, so Java callers can pass a lambda.
 */
package com.yy.game.gamemodule.activity.mpl.ui;

/**
 * Run when the MplInvalidDialog is left, by its confirm or close button.
 */
public interface MplInvalidCallback {
    void onAction();
}
