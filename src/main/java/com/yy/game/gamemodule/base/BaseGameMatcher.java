/*
 * Holds one match at a time for a subclass. startGameMatch clears what the last match registered,
 * stores the game and context, watches foreground and app-exit notifications, and then hands over
 * to prepareMatch. The subclass reports to the IMatchGameLifecycle through startMatchWithListener
 * and finishMatch, shows and closes its window, and checks incoming results with isValidMatch.
 * Notifications are passed on only while a match window is held.
 */
package com.yy.game.gamemodule.base;

import com.yy.appbase.core.DefaultController;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.game.bean.GameDataModel;
import com.yy.game.bean.GameMatchListener;
import com.yy.game.module.matchgame.ui.MatchGameWindow;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.bean.GameMatchContext;
import com.yy.hiyo.game.service.callback.IMatchGameCallback;
import com.yy.hiyo.game.service.protocol.IMatchGameLifecycle;

/**
 * Base of the matchers: holds the match in progress and its window, tells the game center's
 * lifecycle when the match starts and finishes, and hands page visibility and app exit on while a
 * match is running.
 */
public abstract class BaseGameMatcher extends DefaultController implements MatchGameHandler, GameMatchListener {
    protected GameMatchContext matchContext;
    protected MatchGameWindow matchWindow;
    protected GameInfo gameInfo;
    protected GameInfo inviteGameInfo;
    protected long matchStartTime;
    protected boolean isBackLocked;
    private final IMatchGameLifecycle lifecycle;

    public BaseGameMatcher(Environment environment, IMatchGameLifecycle lifecycle) {
        super(environment);
        this.lifecycle = lifecycle;
    }

    /** Starts a match of the game, dropping what the last match left. */
    public void startGameMatch(GameInfo info, GameMatchContext context, IMatchGameCallback callback) {
        // Runs first, so observers and the match listener from a previous match are not left
        // registered alongside the new ones.
        resetMatch();
        gameInfo = info;
        matchContext = context;
        registerNotification(BaseMsgDef.N_FOREGROUND_CHANGE);
        registerNotification(BaseMsgDef.N_APP_EXIT);
        // Called last, with gameInfo and matchContext already set for the subclass.
        prepareMatch(info, context);
    }

    public abstract void prepareMatch(GameInfo info, GameMatchContext context);

    /** A result belongs to this match when it is for the matched game and names a room. */
    protected synchronized boolean isValidMatch(GameInfo info, GameMatchContext context, String gid, String roomId) {
        // A result must name both the matched game and a room, so one for gid "g2" while info
        // holds "g1" is rejected whatever its room.
        return info != null && context != null && StringUtils.equal(info.getGid(), gid) && StringUtils.isNotEmpty(roomId);
    }

    public void startMatchWithListener(GameInfo info, GameMatchContext context) {
        lifecycle.onMatchStart(info, context);
    }

    public void onPageVisibilityChanged(boolean visibleToUser) {
    }

    public void onPageVisible(boolean isVisibleToUser) {
    }

    public void cancelMatchOnExit() {
        // Only the back lock is cleared here.
        isBackLocked = false;
    }

    /** Stops listening to the server and the app until the next match starts. */
    public void resetMatch() {
        // Clears the back lock too, so every new match starts unlocked.
        isBackLocked = false;
        GameDataModel.instance.removeGameMatchListener(this);
        NotificationCenter.getGlobalInstance().unregisterObserver(BaseMsgDef.N_FOREGROUND_CHANGE, this);
        NotificationCenter.getGlobalInstance().unregisterObserver(BaseMsgDef.N_APP_EXIT, this);
    }

    protected void showMatchWindow(MatchGameWindow window) {
        mWindowMgr.pushWindow(window, true);
    }

    /** Closes the match window once the match is over. */
    protected void refreshMatchWindow(GameInfo info, GameMatchContext context) {
        // Does nothing when no window is held. info and context are not used here.
        if (matchWindow != null) {
            mWindowMgr.popWindow(true, matchWindow);
        }
    }

    /** state: 0 matched, otherwise the failure code or cancel reason. */
    protected void finishMatch(GameInfo info, GameMatchContext context, int state) {
        // The only place this base tells the lifecycle that a match ended.
        lifecycle.onMatchFinish(info, context, state);
    }

    @Override
    public void notify(Notification notification) {
        // Without a match window every notification is ignored, so going to the background or
        // exiting the app before the window exists passes unnoticed here.
        if (matchWindow == null) {
            return;
        }
        if (notification.id == BaseMsgDef.N_FOREGROUND_CHANGE) {
            // Anything other than Boolean TRUE, including a null extObj, counts as hidden.
            boolean visible = Boolean.TRUE.equals(notification.extObj);
            onPageVisibilityChanged(visible);
            // Becoming visible calls both hooks, while becoming hidden calls only
            // onPageVisibilityChanged.
            if (visible) {
                onPageVisible(true);
            }
        } else if (notification.id == BaseMsgDef.N_APP_EXIT) {
            cancelMatchOnExit();
        }
    }
}
