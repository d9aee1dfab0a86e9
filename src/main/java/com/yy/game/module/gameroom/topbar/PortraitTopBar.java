/*
 * A horizontal TopBarView with the portrait colour; TopBar2v2Impl uses the same colour for four
 * players.
 */
package com.yy.game.module.gameroom.topbar;

import android.widget.LinearLayout;

import com.yy.game.R;

/**
 * The 1v1 top bar of a portrait room.
 */
public class PortraitTopBar extends TopBarView {
    public PortraitTopBar(TopBarContract contract) {
        super(contract, LinearLayout.HORIZONTAL, R.color.game_top_bar_portrait);
    }
}
