/*
 * Drives the 2v2 room's top bar. createTopBar or createDefaultTopBar builds a bar view and records
 * the bar as currentTopBar, and the bind and flag methods forward to that bar. For template 1 the
 * bar is cached per screen direction and reused; any other template gets a new TopBar2v2Impl on
 * each call. Show, hide and countdown events are passed on to the TopBarListener.
 */
package com.yy.game.module.gameroom.topbar;

import android.view.View;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.base.logger.MLog;
import com.yy.framework.core.Environment;
import com.yy.hiyo.game.base.bean.GameInfo;

/**
 * 2v2TopBar控制类
 */
public class TopBar2v2Controller extends AbstractTopBarController<TopBar2v2View> {

    public TopBar2v2Controller(TopBarListener listener, Environment environment) {
        super(listener, environment);
    }

    @Override
    public View createTopBar(GameInfo pGameInfo) {
        // Without game info a DefaultTopBar2v2 view is returned but currentTopBar is left unchanged,
        // so later calls still act on the previous bar.
        if (pGameInfo == null) {
            MLog.warn("TopBar2v2Controller", "create top bar with template is null");
            return new DefaultTopBar2v2(this).createView(mContext);
        }

        this.gameInfo = pGameInfo;
        MLog.info("TopBar2v2Controller", "create top bar with mCurrentType type: %s, mCurrentTemplate: %s", pGameInfo.toString(), gameInfo.toString());
        TopBar2v2View topBar = null;
        // Both screen-direction branches build the same TopBar2v2Impl type, but each direction
        // value keeps its own cached instance.
        if (pGameInfo.getRoomTemplate() == 1) {
            topBar = topBarCache.get(pGameInfo.getScreenDire());
            if (topBar == null) {
                if (pGameInfo.getScreenDire() == 1) {
                    topBar = new TopBar2v2Impl(this);

                } else {
                    topBar = new TopBar2v2Impl(this);

                }
                topBarCache.put(pGameInfo.getScreenDire(), topBar);
            }

        } else {
            topBar = new TopBar2v2Impl(this);
        }
        // Recording the bar here makes every later bind or flag call act on the bar whose view was
        // just returned.
        View view = topBar.createView(mContext);
        currentTopBar = topBar;
        return view;
    }

    @Override
    public View createDefaultTopBar() {
        View view = null;
        // Replaces any earlier bar as the target of later calls, without adding to or clearing
        // topBarCache.
        currentTopBar = new DefaultTopBar2v2(this);
        if (currentTopBar != null) {
            view = currentTopBar.createView(mContext);
        }
        return view;
    }

    /**
     * Each of the three callbacks passes its event on only when a listener was supplied.
     */
    @Override
    public void onTopBarShow() {
        if (listener != null) {
            listener.onTopBarShow();
        }
    }

    @Override
    public void onTopBarHide() {
        if (listener != null) {
            listener.onTopBarHide();
        }
    }

    @Override
    public void onCountdown(long countdown) {
        if (listener != null) {
            listener.onCountdown(countdown);
        }
    }

    /**
     * The four bind methods have no null check, unlike the flag setters, so one of the create
     * methods must run before any of them.
     */
    public void bindFirstUser(UserInfoKS userInfoKS) {
        currentTopBar.bindFirstUser(userInfoKS);
    }
    public void bindSecondUser(UserInfoKS userInfoKS) {
        currentTopBar.bindSecondUser(userInfoKS);
    }

    public void bindThirdUser(UserInfoKS userInfoKS) {
        currentTopBar.bindThirdUser(userInfoKS);
    }
    public void bindFourthUser(UserInfoKS userInfoKS) {
        currentTopBar.bindFourthUser(userInfoKS);
    }

    /**
     * Flag setters are ignored while no bar has been created.
     */
    public void setFirstFlag(boolean isShow) {
        if (currentTopBar != null) {
            currentTopBar.setFirstFlag(isShow);
        }
    }


    public void setSecondFlag(boolean isShow) {
        if (currentTopBar != null) {
            currentTopBar.setSecondFlag(isShow);
        }
    }
    public void setThirdFlag(boolean isShow) {
        if (currentTopBar != null) {
            currentTopBar.setThirdFlag(isShow);
        }
    }
    public void setFourthFlag(boolean isShow) {
        if (currentTopBar != null) {
            currentTopBar.setFourthFlag(isShow);
        }
    }

    public void setFifthFlag(boolean isShow) {
        if (currentTopBar != null) {
            currentTopBar.setFifthFlag(isShow);
        }
    }

}
