/*
 * Controls a game room's top bar. It chooses a portrait, landscape or default bar from the
 * GameInfo, records it as currentTopBar, and forwards user binding, flags, countdown and titles to
 * it. For template 1, bars are cached by screen direction, so a repeated call reuses the same bar
 * object. Show, hide and countdown events go back out through the TopBarListener. Each forwarding
 * method does nothing until a create method has set a bar.
 */
package com.yy.game.module.gameroom.topbar;

import android.view.View;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.base.logger.MLog;
import com.yy.framework.core.Environment;
import com.yy.hiyo.game.base.bean.GameInfo;

public class TopBarController extends AbstractTopBarController<TopBarView> implements TopBarContract {

    public TopBarController(TopBarListener listener, Environment environment) {
        super(listener, environment);
        this.listener = listener;
    }

    @Override
    public View createTopBar(GameInfo pGameInfo) {
        // Null game info returns a DefaultTopBar view but leaves gameInfo and currentTopBar as
        // they were, so forwarding calls still reach the previous bar.
        if (pGameInfo == null) {
            MLog.warn("TopBarController", "create top bar with template is null");
            return new DefaultTopBar(this).createView(mContext);
        }
        this.gameInfo = pGameInfo;
        MLog.info("TopBarController", "create top bar with mCurrentType type: %s, mCurrentTemplate: %s", pGameInfo.toString(), gameInfo.toString());
        TopBarView topBar = null;
        // Template 1 keeps one bar per screen direction in topBarCache, 2 landscape and any other
        // (1, or none set) portrait, and reuses it; other templates always get a new DefaultTopBar.
        if (pGameInfo.getRoomTemplate() == 1) {
            topBar = topBarCache.get(pGameInfo.getScreenDire());
            if (topBar == null) {
                if (pGameInfo.getScreenDire() != 2) {
                    topBar = new PortraitTopBar(this);
                } else if (pGameInfo.getScreenDire() == 2) {
                    topBar = new LandscapeTopBar(this);
                }
                // The key is the raw screen direction, so values such as 0 and 1 each get their
                // own PortraitTopBar.
                topBarCache.put(pGameInfo.getScreenDire(), topBar);
            }

        } else {
            topBar = new DefaultTopBar(this);
        }
        View view = topBar.createView(mContext);
        // Set after createView so that the forwarding methods below target the bar whose view was
        // just returned.
        currentTopBar = topBar;
        return view;
    }

    @Override
    public View createDefaultTopBar() {
        // Each call makes a new DefaultTopBar and leaves topBarCache untouched.
        currentTopBar = new DefaultTopBar(this);
        return currentTopBar.createView(mContext);
    }

    /**
     * Each forwarding method checks currentTopBar, so calls made before any create method are
     * dropped silently.
     */
    public void bindFirstUser(UserInfoKS userInfoKS) {
        if (currentTopBar != null) {
            currentTopBar.bindFirstUser(userInfoKS);
        }
    }

    public void bindSecondUser(UserInfoKS userInfoKS) {
        if (currentTopBar != null) {
            currentTopBar.bindSecondUser(userInfoKS);
        }
    }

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


    /**
     * Sends the countdown value and whether its flag is shown to the bar in a single call.
     */
    public void setCountdownWithFlag(long countdown, boolean show) {
        if (currentTopBar != null) {
            currentTopBar.setCountdownWithFlag(countdown, show);
        }
    }

    public void setTopBarTitle(String title) {
        if (currentTopBar != null) {
            currentTopBar.setTopBarTitle(title);
        }
    }

    public void setTopBarSubtitle(String subTitle) {
        if (currentTopBar != null) {
            currentTopBar.setTopBarSubtitle(subTitle);
        }
    }


    /**
     * The three callbacks below relay bar events to the TopBarListener only when one is set.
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
}
