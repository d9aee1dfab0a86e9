/*
 * Sets up a two-user top bar by passing 2 to the base constructor, then binds the first and second
 * user through the base class's bindUser at indexes 0 and 1.
 */
package com.yy.game.module.gameroom.topbar;

import com.yy.appbase.kvo.UserInfoKS;

/**
 * A 1v1 top bar.
 */
public abstract class TopBarView extends TopBarBase {
    protected TopBarView(TopBarContract contract, int orientation, int background) {
        super(contract, 2, orientation, background);
    }

    public void bindFirstUser(UserInfoKS userInfo) {
        bindUser(0, userInfo);
    }

    public void bindSecondUser(UserInfoKS userInfo) {
        bindUser(1, userInfo);
    }
}
