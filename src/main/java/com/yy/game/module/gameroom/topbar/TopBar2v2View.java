/*
 * Fixes TopBarBase at four players in a horizontal row, so players 0 and 1 sit left of the middle
 * and players 2 and 3 sit right. Each bind method fills one slot by index, and a null user shows
 * empty text.
 */
package com.yy.game.module.gameroom.topbar;

import com.yy.appbase.kvo.UserInfoKS;

/**
 * A 2v2 top bar: the first team on the left, the second on the right.
 */
public abstract class TopBar2v2View extends TopBarBase {
    protected TopBar2v2View(TopBarContract contract, int background) {
        super(contract, 4, android.widget.LinearLayout.HORIZONTAL, background);
    }

    public void bindFirstUser(UserInfoKS userInfo) {
        bindUser(0, userInfo);
    }

    public void bindSecondUser(UserInfoKS userInfo) {
        bindUser(1, userInfo);
    }

    public void bindThirdUser(UserInfoKS userInfo) {
        bindUser(2, userInfo);
    }

    public void bindFourthUser(UserInfoKS userInfo) {
        bindUser(3, userInfo);
    }
}
