/*
 * Window that hosts the game-matching UI. It builds a MatchGameView and takes its host from the UI
 * callbacks when they implement MatchGameHost. attachPresenter gets a presenter from that host.
 * Until then, every forwarding method sees a null presenter and does nothing. When the presenter
 * is itself a View, it is placed in the base layer and fills it. onHidden passes the hide event on
 * to the presenter.
 */
package com.yy.game.module.matchgame.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.game.module.matchgame.MatchGameHost;
import com.yy.game.module.matchgame.MatchGamePresenter;
import com.yy.hiyo.game.base.bean.GameDef;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.mvp.base.SimpleLifeCycleOwner;

public class MatchGameWindow extends DefaultWindow {

    public MatchGameView matchView;
    public MatchGamePresenter presenter;
    /**
     * Stays null when the callbacks do not implement MatchGameHost.
     */
    public MatchGameHost host;
    public SimpleLifeCycleOwner lifecycleOwner;
    public MatchGameWindow(Context context, UICallBacks uiCallBacks, AbstractWindow.WindowLayerType windowLayerType, GameInfo bindInfo) {
        super(context, uiCallBacks, windowLayerType, "MatchGame");
        matchView = new MatchGameView(context);
        lifecycleOwner = SimpleLifeCycleOwner.of(this);
        if(uiCallBacks instanceof MatchGameHost) {
            host = (MatchGameHost) uiCallBacks;
        }
        //增加点击，防穿透
        setWindowType(101);
        setOnClickListener(view->{ });
    }

    /**
     * Hides only matchView; a presenter view added by attachPresenter stays visible.
     */
    public void hideView(){
        if(matchView != null){
            matchView.setVisibility(GONE);
        }
    }

    public void showMatchView(GameInfo bindInfo){
        if(matchView != null){
            // The view is first removed from any parent, because addView throws if the child
            // already has one; this lets showMatchView be called again.
            ViewParent parent = matchView.getParent();
            if(parent instanceof ViewGroup){
                ((ViewGroup)parent).removeView(matchView);
            }
            // The view fills the base layer.
            getBaseLayer().addView(matchView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            setPushAnimationType(3);
            matchView.setGameInfo(bindInfo);
        }
    }

    public void updateProgress(int progress){
        if(matchView != null){
            matchView.updateProgress(progress);
        }
    }

    public void attachPresenter(GameInfo info) {
        // Created once; later calls reuse the existing presenter and ignore the new info.
        if(presenter == null) {
            presenter = host.createPresenter(info);
        }
        // A presenter that is not a View still receives the forwarded calls but adds nothing to
        // the layout.
        if(presenter instanceof View) {
            ViewParent parent = ((View) presenter).getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView((View) presenter);
            }
            // Added after matchView when both exist, so by default child order it is drawn on top
            // of it.
            getBaseLayer().addView((View) presenter, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            setPushAnimationType(3);
        }
    }
    public MatchGamePresenter getPresenter() {
        return presenter;
    }

    public void startMatching() {
        if (null != presenter) {
            presenter.showMatching();
        }
    }

    public void showWaiting() {
        if (null != presenter) {
            presenter.showWaiting();
        }
    }

    public void hideMatching() {
        if (null != presenter) {
            presenter.hideMatching();
        }
    }

    public void showReady() {
        if (null != presenter) {
            presenter.showReady();
        }
    }

    public void updateStatus(GameDef.MatchStatus status, String tips) {
        if (null != presenter) {
            presenter.updateStatus(status, tips);
        }
    }

    public void removeUser(UserInfoKS user) {
        if (null != presenter) {
            presenter.removeUser(user);
        }
    }

    public void addUser(UserInfoKS user) {
        if (null != presenter) {
            presenter.addUser(user);
        }
    }

    public void updateCount(boolean add, int count) {
        if (null != presenter) {
            presenter.updateCount(add, count);
        }
    }

    public void bindGame(GameInfo info) {
        if (null != presenter) {
            presenter.bindGame(info);
        }
    }
    public void showInvite(GameInfo bindInfo, CharSequence tips, long curTime) {
        if (null != presenter) {
            presenter.showInvite(bindInfo, tips, curTime);
        }
    }

    public void clearState() {
        if (null != presenter) {
            presenter.clearState();
        }
    }

    /**
     * isStart picks the round-start handler; otherwise the round-end handler gets the same round
     * number.
     */
    public void updateRound(boolean isStart, int round) {
        if (null != presenter) {
            if (isStart) {
                presenter.showRoundStart(round);
            } else {
                presenter.showRoundEnd(round);
            }
        }
    }
    /**
     * Does the same as hideMatching.
     */
    public void stopMatchingAnim() {
        if (null != presenter) {
            presenter.hideMatching();
        }
    }

    public void updateDownloadProgress(boolean isInvitee, int progress) {
        if (null != presenter) {
            presenter.updateDownloadProgress(isInvitee, progress);
        }
    }

    public void setProgress(int progress) {
        if (null != presenter) {
            presenter.setProgress(progress);
        }
    }

    @Override
    public void onHidden() {
        // The base window handles hiding first, then the presenter is told.
        super.onHidden();
        if (null != presenter) {
            presenter.onViewHidden();
        }
    }
}
