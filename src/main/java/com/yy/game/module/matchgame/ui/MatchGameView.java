/*
 * Extends the download view without changing any of its behavior.
 */
package com.yy.game.module.matchgame.ui;

import android.content.Context;

/**
 * The match window's download view.
 */
public class MatchGameView extends MatchDownloadView {
    public MatchGameView(Context context) {
        super(context);
    }
}
