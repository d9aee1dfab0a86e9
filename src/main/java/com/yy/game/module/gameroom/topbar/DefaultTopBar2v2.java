/*
 * The same as TopBar2v2Impl except for the background, which is game_top_bar_default.
 */
package com.yy.game.module.gameroom.topbar;

import com.yy.game.R;

/**
 * The default 2v2 top bar.
 */
public class DefaultTopBar2v2 extends TopBar2v2View {
    public DefaultTopBar2v2(TopBarContract contract) {
        super(contract, R.color.game_top_bar_default);
    }
}
