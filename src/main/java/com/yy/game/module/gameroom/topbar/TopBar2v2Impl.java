/*
 * A four-player bar with the portrait colour, shared with PortraitTopBar.
 */
package com.yy.game.module.gameroom.topbar;

import com.yy.game.R;

/**
 * The 2v2 top bar.
 */
public class TopBar2v2Impl extends TopBar2v2View {
    public TopBar2v2Impl(TopBarContract contract) {
        super(contract, R.color.game_top_bar_portrait);
    }
}
