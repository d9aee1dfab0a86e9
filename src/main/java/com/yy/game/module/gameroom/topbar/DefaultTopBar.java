/*
 * Differs from PortraitTopBar only in background colour: the same horizontal layout, with
 * game_top_bar_default instead.
 */
package com.yy.game.module.gameroom.topbar;

import android.widget.LinearLayout;

import com.yy.game.R;

/**
 * The default 1v1 top bar.
 */
public class DefaultTopBar extends TopBarView {
    public DefaultTopBar(TopBarContract contract) {
        super(contract, LinearLayout.HORIZONTAL, R.color.game_top_bar_default);
    }
}
