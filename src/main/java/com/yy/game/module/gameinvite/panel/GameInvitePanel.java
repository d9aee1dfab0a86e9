package com.yy.game.module.gameinvite.panel;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The panel that invites friends and channels to a game.
 */
public class GameInvitePanel extends FrameLayout {
    public GameInvitePanel(Context context) {
        super(context);
    }
}
