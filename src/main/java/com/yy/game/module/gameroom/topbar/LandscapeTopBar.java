/*
 * Passes vertical orientation to TopBarView, unlike the default and portrait bars, and uses its
 * own landscape colour.
 */
package com.yy.game.module.gameroom.topbar;

import android.widget.LinearLayout;

import com.yy.game.R;

/**
 * The 1v1 top bar of a landscape room, players stacked.
 */
public class LandscapeTopBar extends TopBarView {
    public LandscapeTopBar(TopBarContract contract) {
        super(contract, LinearLayout.VERTICAL, R.color.game_top_bar_landscape);
    }
}
