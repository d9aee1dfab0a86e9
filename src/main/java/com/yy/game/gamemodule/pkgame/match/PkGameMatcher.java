/*
 * Runs a one-on-one game match behind a match window. It downloads the game first, then sends the
 * match request, ticks an elapsed-seconds counter on the main thread, and reacts to the success,
 * failure, timeout and invite notifications delivered through GameMatchListener. The shared
 * matchContext carries both users, the held invite and extend values. matchWindow, the download
 * presenters and several posted runnables are the mutable state that resetMatch tears down.
 * Invites run in two roles: an invitee gets a five-second countdown that auto-accepts, and an
 * inviter whose invite was accepted shows fake download progress under a 62-second timeout. Cancel
 * paths go through setCountdown, which reports and then calls finishMatch.
 */
package com.yy.game.gamemodule.pkgame.match;

import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.appbase.service.IHonorService;
import com.yy.appbase.service.OnGetHeadFrameCallback;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.ui.toast.TopToastUtils;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.SpannableStringUtil;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.SystemUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.game.R;
import com.yy.game.bean.GameDataModel;
import com.yy.game.bean.GameMatchListener;
import com.yy.game.gamemodule.activity.mpl.MplStatHelper;
import com.yy.game.gamemodule.activity.mpl.ui.MplInvalidCallback;
import com.yy.game.gamemodule.activity.mpl.ui.MplInvalidDialog;
import com.yy.game.gamemodule.activity.mpl.ui.MplInvalidType;
import com.yy.game.gamemodule.base.BaseGameMatcher;
import com.yy.game.gamemodule.base.GameDownloadPresenter;
import com.yy.game.gamemodule.base.ui.FakeDownloadPresenter;
import com.yy.game.gamemodule.GameLogger;
import com.yy.game.metric.MetricReporter;
import com.yy.game.metric.PkMetricState;
import com.yy.game.module.matchgame.MatchGameHost;
import com.yy.game.module.matchgame.MatchGamePresenter;
import com.yy.game.module.matchgame.ui.MatchDownloadView;
import com.yy.game.module.matchgame.ui.MatchGameWindow;
import com.yy.game.module.matchgame.ui.PkMatchGamePresenter;
import com.yy.game.utils.GameStateDef;
import com.yy.game.utils.MatchInviteReporter;
import com.yy.hiyo.game.base.GameModel;
import com.yy.hiyo.game.base.bean.GameDef;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.bean.GameMatchNotifyRes;
import com.yy.hiyo.game.base.bean.MatchPoolAnswerNotifyRes;
import com.yy.hiyo.game.base.bean.MatchPoolDownloadFinishReq;
import com.yy.hiyo.game.base.bean.MatchPoolInviteAnswerReq;
import com.yy.hiyo.game.base.bean.MatchPoolInviteNotifyRes;
import com.yy.hiyo.game.service.IGameAudioService;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.bean.GameMatchContext;
import com.yy.hiyo.game.service.callback.IMatchGameCallback;
import com.yy.hiyo.game.service.protocol.IMatchGameLifecycle;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.List;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

/**
 * Acts both as the matcher and as the MatchGameHost of the window it creates, so window events
 * such as startMatch, setMatching and setCountdown come back into this object.
 */
public class PkGameMatcher extends BaseGameMatcher implements GameMatchListener, MatchGameHost {
    /**
     * Seconds since matching began. matchTimer adds one per tick, while startMatching and
     * stopMatchTimer set it back to zero. It feeds the status text and the cancel report.
     */
    private long matchElapsedSeconds = 0;
    /**
     * Counts match requests re-sent after a timeout. onMatchTimeout gives up once it reaches 5,
     * and resetMatch sets it back to 0.
     */
    private volatile int matchRetryCount = 0;
    /**
     * Read from the per-uid setting in startMatchWithListener, defaulting to 0, and passed with
     * every match request.
     */
    int matchGender;
    /**
     * Keeps startMatching from sending a second request until resetMatch clears it.
     */
    private volatile boolean matchStarted;

    /**
     * Delayed finish posted after a match success. A newer success replaces it, and resetMatch
     * removes it.
     */
    MatchFinishRunnable pendingMatchFinish;

    /**
     * Timer of 60 s plus 2 s, armed either when an inviter's invite is accepted or when an invitee
     * must download. Receiving an answer, a success or a reset removes it. If it fires while still
     * set, it cancels the match with code 5.
     */
    Runnable inviteTimeoutTask;
    /**
     * Invitee-side countdown that redraws the invite banner every second and auto-accepts once it
     * reaches zero.
     */
    MatchInviteTimeoutRunnable inviteTimeoutRunnable;

    // 匹配计时，每秒刷新一次
    private Runnable matchTimer = new Runnable() {
        @Override
        public void run() {
            // Each tick adds one second. It reschedules itself through startMatchTimer only while
            // matchWindow exists, so the ticking stops once the window is gone or the runnable is
            // removed.
            matchElapsedSeconds++;
            if (matchWindow != null) {

                //游戏闪退自动化测试, 测试模式下，匹配30s后直接返回线上游戏第一屏
                if(RuntimeContext.sIsDebuggable && matchElapsedSeconds >= 30 && RuntimeContext.sIsDebuggable && SettingFlags.getBoolean("gameautofirstpage", false)) {
                    // Debug auto-test path. matchWindow is nulled before the pop, so this tick
                    // neither touches nor reschedules on a popped window. The game id goes out
                    // with the test message, and the method returns without rescheduling.
                    if(matchWindow != null) {
                        matchWindow.stopMatchingAnim();
                        MatchGameWindow curWindow = matchWindow;
                        matchWindow = null;
                        mWindowMgr.popWindow(true, curWindow);
                        Message message = new Message();
                        message.what = BaseMsgDef.MSG_GAME_FIRST_PAGE_AUTO_TEST;
                        message.obj = gameInfo.getGid();
                        sendMessage(message);
                        return;
                    }
                }
                MatchGamePresenter presenter = matchWindow.getPresenter();
                if (presenter != null) {
                    // After three ticks, for example, the status reads the matching string, three
                    // spaces, then "3s".
                    presenter.updateStatus(GameDef.MatchStatus.MATCHING, ResourceUtils.getString(R.string.matching) + "   " + matchElapsedSeconds + "s");
                }
                // Re-posts this same runnable one second later, giving the once-per-second
                // cadence.
                startMatchTimer();
            }
        }
    };

    public PkGameMatcher(Environment mEnvironment, IMatchGameLifecycle mLifeCycle) {
        super(mEnvironment, mLifeCycle);
    }

    @Override
    public void startGameMatch(GameInfo gameInfo, GameMatchContext gameMatchContext, IMatchGameCallback iMatchGameCallback) {
        super.startGameMatch(gameInfo, gameMatchContext, iMatchGameCallback);
    }

    @Override
    protected synchronized boolean isValidMatch(GameInfo gameInfo, GameMatchContext context, String gid, String roomId) {
        return super.isValidMatch(gameInfo, context, gid, roomId);
    }

    /**
     * The context argument is not used. The window is created only on the first call but shown on
     * every call.
     */
    public void openMatchWindow(GameInfo game, GameMatchContext context) {
        ensureMatchWindow(game);
    }

    @Override
    public void prepareMatch(GameInfo game, GameMatchContext context) {
        // Uses a fresh download presenter on every prepare. The window is opened before observing,
        // because the observers are tied to the window's lifecycleOwner.
        gameDownloader = new GameDownloadPresenter(game);
        // Own user info is stored in the context first, because bindMatchWindow and
        // sendMatchRequest both read it from there.
        UserInfoKS userInfo = KvoModuleManager.getModule(UserInfoModule.class).getUserInfo(AccountUtil.getUid(), null);
        matchContext.setMyUserInfoKS(userInfo);
        // 首先打开匹配界面
        openMatchWindow(game, context);
        // 开始预下载，下载状态通过 LiveData 回调
        gameDownloader.preDownload(game, true);
        // State changes are observed only when a window exists. The observer is bound to the
        // window lifecycle, so it stops once that lifecycle ends. A failed download calls
        // onMatchFailed(11), which matches no case in its switch, so it only reports, refreshes
        // and finishes.
        if (matchWindow != null) {
            gameDownloader.getStateData().observe(matchWindow.lifecycleOwner, (Integer state) -> {
                // Guards against a state arriving after the window was detached and nulled.
                if (matchWindow == null) {
                    return;
                }
                // Matching starts only after the download is ready, and matchStartTime is
                // stamped here, so report durations do not include download time.
                if (state == GameDownloadPresenter.STATE_READY) {
                    // 下载成功之后才发起匹配
                    matchStartTime = System.currentTimeMillis();
                    // Binds the UI, registers the listener, then starts matching. startMatching's
                    // flag keeps a repeated READY state from sending a second request.
                    bindMatchWindow(game, userInfo, context);
                    startMatchWithListener(game, context);
                    startMatching();
                } else if (state == GameDownloadPresenter.STATE_DOWNLOADING) {
                    // 开始下载的时候，需要显示预下载的页面，这个页面中有进度条和取消按钮，需要监听这两者的事件
                    matchWindow.matchView.setCallback(new MatchDownloadView.Callback() {
                        // 取消匹配
                        @Override
                        public void onCancel() {
                            // Cancel during download uses code 4. setCountdown treats that code as
                            // cancelling the download, and sends no match-cancel request.
                            setCountdown(4);
                        }

                        @NotNull
                        @Override
                        public List<String> getDownloadTips() {
                            return gameDownloader.getDownloadTips(game);
                        }
                    });
                    matchWindow.showMatchView(game);
                    // 下载进度
                    gameDownloader.getProgressData().observe(matchWindow.lifecycleOwner, (Long progress) -> {
                        if (matchWindow != null) {
                            matchWindow.updateProgress(progress.intValue());
                        }
                    });
                } else if (state == GameDownloadPresenter.STATE_FAILED) {
                    // 下载失败后，直接转到匹配失败的状态
                    onMatchFailed(11);
                }
            });
        }
    }


    /**
     * Switches the window from the download view to the waiting view with the user's avatar.
     * Without a context, the entry position is 0 and the flag UI is off.
     */
    void bindMatchWindow(GameInfo game, UserInfoKS userInfo, GameMatchContext context) {
        if (matchWindow == null) {
            return;
        }
        matchWindow.hideView();
        int entryPosition = 0;
        boolean isGoldGame = false;
        boolean showFlagUi = false;
        if (context != null) {
            entryPosition = (int) context.getExtendValue("goldGameEntry", 0);
            isGoldGame = (boolean) context.getExtendValue("isGoldGame", false);
            showFlagUi = (boolean) context.getExtendValue("coins_game_show_flag_ui", false);
        }
        matchWindow.attachPresenter(game);
        matchWindow.bindGame(game);
        matchWindow.showWaiting();
        matchWindow.addUser(userInfo);
        // The flag UI choice and the entry position read above decide how the count area is drawn.
        matchWindow.updateCount(showFlagUi, entryPosition);
        //实时场为底部样式
        if (StringUtils.isNotEmpty(matchContext.getExtendValue("mpl_id", "").toString())) {
            // A non-empty mpl_id in the matchContext field, not the context argument, selects the
            // bottom-style background.
            matchWindow.setProgress(R.drawable.bg_mpl_bottom);
        }
    }


    /**
     * Passes this object as the window's host, so the window's presenter and its callbacks route
     * back here.
     */
    private void ensureMatchWindow(GameInfo game) {
        if (matchWindow == null) {
            matchWindow = new MatchGameWindow(mContext, this, AbstractWindow.WindowLayerType.USE_ALL_LAYER, game);
        }
        showMatchWindow(matchWindow);
    }


    /**
     * Synchronized with the matchStarted flag, so concurrent callers start a single timer and a
     * single request. The counter is zeroed before the timer is posted, so the first tick shows
     * 1s.
     */
    synchronized void startMatching() {
        if (matchStarted) {
            return;
        }
        matchElapsedSeconds = 0;
        matchStarted = true;
        startMatchTimer();
        beginMatchRequest(matchContext);
    }

    /**
     * Hiding the page cancels the match with code 1, which sends the cancel request and stops the
     * heartbeat.
     */
    @Override
    public void onPageVisibilityChanged(boolean visibleToUser) {
        if (!visibleToUser) {
            setCountdown(1);
        }
    }

    /**
     * Leaving the page runs the base cancel and then cancel code 2.
     */
    @Override
    public void cancelMatchOnExit() {
        super.cancelMatchOnExit();
        setCountdown(2);
    }

    /**
     * Removing before posting keeps at most one tick pending. Posting twice would make the counter
     * advance twice per second.
     */
    private void startMatchTimer() {
        YYTaskExecutor.removeRunnableFromMainThread(matchTimer);
        YYTaskExecutor.postToMainThread(matchTimer, 1000);
    }

    /**
     * Zeroes the seconds as well, so any caller that needs the count must read it before calling
     * this, as setCountdown does.
     */
    void stopMatchTimer() {
        YYTaskExecutor.removeRunnableFromMainThread(matchTimer);
        matchElapsedSeconds = 0L;
    }

    @Override
    public void onWindowAttach(AbstractWindow baseWindow) {
        super.onWindowAttach(baseWindow);
    }

    @Override
    public void startMatchWithListener(GameInfo gameInfo, GameMatchContext matchContext) {
        // The listener is registered before the base class starts matching, so early notifications
        // reach this object.
        GameDataModel.instance.addGameMatchListener(this);
        // The setting key is the uid followed by "match_gender"; for uid 123 it is
        // "123match_gender".
        matchGender = SettingFlags.getIntValue(AccountUtil.getUid() + "match_gender", 0);
        super.startMatchWithListener(gameInfo, matchContext);
    }

    /**
     * Stamps the metric start with elapsedRealtime. Retries from onMatchTimeout call
     * sendMatchRequest directly and keep the first stamp, so the reported duration spans all
     * retries.
     */
    private synchronized void beginMatchRequest(GameMatchContext context) {
        PkMetricState.startTime = SystemClock.elapsedRealtime();
        sendMatchRequest(context);
    }


    /**
     * 发送匹配请求
     *
     * @param context 数据源
     */
    public void sendMatchRequest(GameMatchContext context) {
        // The argument supplies only the own user info. The game, the gender and the context sent
        // with the request come from the fields.
        if (context == null) {
            return;
        }
        GameDataModel.instance.gameMatchReq(context.getMyUserInfoKS(), gameInfo, matchGender, matchContext);
    }


    @Override
    public MatchGamePresenter createPresenter(GameInfo gameInfo) {
        // The game argument is not used. Each window gets a PkMatchGamePresenter built with false
        // for its last argument.
        return new PkMatchGamePresenter(mContext, this, false);
    }

    @Override
    public void setCountdown(int state) {
        // Cancel codes used here: 1 page hidden, 2 exit, 3 back key, 4 cancel during download, 5
        // invite timeout.
        GameLogger.debug("matchGame", "%s 取消匹配，取消原因 %d", "[游戏匹配]", state);
        // Every code except 4 sends a match-cancel request and stops the heartbeat. Code 4 instead
        // cancels the download started in prepareMatch.
        if (state != 4) {
            //停止游戏匹配心跳
            GameDataModel.instance.gameMatchCancelReq(2);
            GameDataModel.instance.stopGameMatchBeat();
            // 邀请游戏逻辑，clean
            if (state == 3) {
                // On a back-key cancel with an invite held, only the invitee reports. A null
                // accept counts as unanswered, true counts as after-accept, and false reports
                // nothing. The invite and the opponent are then cleared.
                MatchPoolInviteNotifyRes notifyRes = matchContext.getMatchInviteNotify();
                if (notifyRes != null) {
                    if (notifyRes.getInviteeUid() == matchContext.getMyUserInfoKS().getUid()) {
                        Boolean isAccept = notifyRes.getAccept();
                        if (isAccept == null) {
                            MatchInviteReporter.INSTANCE.reportInviteeCancelUnanswered();
                        } else if (isAccept) {
                            MatchInviteReporter.INSTANCE.reportInviteeCancelAfterAccept();
                        }
                    }
                    // 强制取消清除邀请游戏数据
                    matchContext.setMatchInviteNotify(null);
                    matchContext.setOtherUserInfoKs(null);
                }
            } else if (state == 5) {
                // An invite timeout also tells the user with a long toast.
                ToastUtils.showToast(mContext, R.string.game_match_invite_timeout_toast, Toast.LENGTH_LONG);
            }
        } else {
            // This code comes only from the download view set up in prepareMatch, where
            // gameDownloader is assigned.
            gameDownloader.cancel();
        }
        // The seconds are read before the timer is stopped, because stopping it zeroes them.
        long matchTime = matchElapsedSeconds;
        stopMatchTimer();
        // Reports a forced finish with the milliseconds since matchStartTime, counted from
        // download-ready.
        com.yy.game.utils.GameFinishReporter.report(GameModel.newBuilder().gameInfo(gameInfo).build(), (int) (System.currentTimeMillis() - matchStartTime), 0, GameStateDef.GAME_FINISH_REASON.FORCE_FINISH.value(), 1, gameInfo != null && gameInfo.isGoldMode());
        // The event is built and sent off the caller's thread. It captures matchTime, read
        // earlier, while gameInfo is read when the task runs.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (gameInfo == null) {
                    return;
                }
                HiidoEvent reportEvent = HiidoEvent.obtain()
                        .eventId("20023775")
                        .put("function_id", "cancel_match")
                        .put("match_time", String.valueOf(matchTime))
                        .put("gid", gameInfo.getGid());
                MLog.info("PkGameMatcher", JsonParser.toJson(reportEvent));
                HiidoStatis.reportEvent(reportEvent);
            }
        });
        // Resets a true isMatchAi extend value to false, so the next match does not start with it
        // set.
        if (matchContext != null && matchContext.getExtendValue("isMatchAi", false) != null && (boolean) matchContext.getExtendValue("isMatchAi", false)) {
            matchContext.addExtendValue("isMatchAi", false);
        }
        // Refreshes the window, then finishes with the cancel code as the reason.
        refreshMatch();
        finishMatch(gameInfo, matchContext, state);
    }

    /**
     * 刷新匹配界面
     */
    public void refreshMatch() {
        refreshMatchWindow(gameInfo, matchContext);
    }


    @Override
    public void startMatch() {
        // Matching starts only once own user info is known, because sendMatchRequest needs it.
        if (matchContext.getMyUserInfoKS() != null) {
            startMatching();
        }
    }

    @Override
    public String formatTime(int seconds) {
        return null;
    }

    @Override
    public void cancelMatch() {

    }

    @Override
    public boolean isMatching() {
        return false;
    }

    /**
     * The dialog's action callback does nothing. A stat is reported only for low money and low
     * power, and GAME_INVALID shows the dialog alone.
     */
    public void showMplInvalidDialog(MplInvalidType type) {
        MplInvalidCallback mCallback = new MplInvalidCallback() {
            @Override
            public void onAction() {
            }
        };
        new MplInvalidDialog(mContext, type, mCallback).show();
        if (type == MplInvalidType.MONEY_LOW) {
            MplStatHelper.INSTANCE.reportMoneyLow();
        } else if (type == MplInvalidType.POWER_LOW) {
            MplStatHelper.INSTANCE.reportPowerLow();
        }
    }

    @Override
    public boolean isReady() {
        return GameInfo.isNewGameLoad(gameInfo);
    }

    @Override
    public boolean isMatchFinished() {
        // True while an invite notify is held in the context.
        return matchContext != null && matchContext.getMatchInviteNotify() != null;
    }

    /**
     * @param notifyRes 匹配返回结果
     */
    @Override
    public synchronized void onMatchSuccess(GameMatchNotifyRes notifyRes) {
        // Works on a local reference, so the MatchFinishRunnable posted below keeps this exact
        // context.
        GameMatchContext ctx = matchContext;
        MatchPoolInviteNotifyRes inviteNotify = ctx.getMatchInviteNotify();
        //是否是金币场
        ctx.addExtendValue("isGoldGame", notifyRes.isGoldGame());
        // Results for another game or room are dropped by the base check.
        if (!isValidMatch(gameInfo, ctx, notifyRes.getGameId(), notifyRes.getResource().getRoomid())) {
            return;
        }
        // A success that follows an invite clears the held invite, completes the fake progress
        // with true and reports the invite success.
        if (inviteNotify != null) {
            ctx.setMatchInviteNotify(null);
            if (fakeDownloader != null) {
                fakeDownloader.finish(true);
                fakeDownloader = null;
            }
            MatchInviteReporter.INSTANCE.reportInviteMatchSuccess();
        }
        GameLogger.info("baseGame", "[游戏匹配]匹配成功=%s", notifyRes);
        // The opponent is built from the notify, then passed through updateUserInfoIfNotExist, and
        // the returned object is the one kept.
        UserInfoKS userInfoKS = new UserInfoKS();
        userInfoKS.setNick(notifyRes.getNick());
        userInfoKS.setSex((int) notifyRes.getSex());
        userInfoKS.setUid(notifyRes.getUid());
        userInfoKS.setAvatar(notifyRes.getAvatarUrl());
        //获取
        userInfoKS = KvoModuleManager.getModule(UserInfoModule.class).updateUserInfoIfNotExist(userInfoKS);
        ctx.setUrl(notifyRes.getResource().getUrl());
        ctx.setRoomId(notifyRes.getResource().getRoomid());
        ctx.setOtherUserInfoKs(userInfoKS);
        if (gameInfo != null) {
            // match_time here is milliseconds since download-ready, unlike the cancel report,
            // which sends whole seconds.
            HiidoEvent reportEvent = HiidoEvent.obtain()
                    .eventId("20023775")
                    .put("function_id", "success_match")
                    .put("match_time", String.valueOf(System.currentTimeMillis() - matchStartTime))
                    .put("gid", gameInfo.getGid());
            // match_type is 2 when the opponent's uid is an AI, otherwise 1.
            if (SystemUtils.isAI(userInfoKS.getUid())) {
                reportEvent.put("match_type", String.valueOf(2));
            } else {
                reportEvent.put("match_type", String.valueOf(1));
            }

            //男女性别
            if (ctx.getMyUserInfoKS() != null) {
                // Sex 0 maps to "F" and any other value to "M". The opponent was set just above,
                // so its info is present.
                reportEvent.put("mgender", ctx.getMyUserInfoKS().getSex() == 0 ? "F" : "M");
                reportEvent.put("tgender", ctx.getOtherUserInfoKs().getSex() == 0 ? "F" : "M");
            }
            reportEvent.put("match_reason", String.valueOf(notifyRes.getMatchRule()));
            // Only the log line runs on the executor. The event itself is reported on the calling
            // thread.
            YYTaskExecutor.execute(new YYTaskExecutor.RunnableEx() {
                @Override
                public void run() {
                    MLog.info("PkGameMatcher", JsonParser.toJson(reportEvent));
                }
            });
            HiidoStatis.reportEvent(reportEvent);
        }

        // Drops any invite timeout, so a completed match cannot later be cancelled with code 5.
        if (inviteTimeoutTask != null) {
            YYTaskExecutor.removeRunnableFromMainThread(inviteTimeoutTask);
            inviteTimeoutTask = null;
        }
        // A repeated success removes the earlier pending finish, so finishMatch runs once.
        if (pendingMatchFinish != null) {
            YYTaskExecutor.removeRunnableFromMainThread(pendingMatchFinish);
        }
        pendingMatchFinish = new MatchFinishRunnable(ctx);
        // finishMatch runs 860 ms later. showMatchSuccess below updates the window right away, so
        // the success state is visible first.
        YYTaskExecutor.postToMainThread(pendingMatchFinish, 860);
        showMatchSuccess(ctx, notifyRes.getMatchTips());
    }

    /**
     * 匹配邀请
     *
     * @param inviteNotifyRes
     */
    @Override
    public void onMatchInvite(MatchPoolInviteNotifyRes inviteNotifyRes) {
        // The invite is stored before the role check, so both role handlers and the countdown read
        // it from the context.
        if (matchContext == null || inviteNotifyRes == null) {
            return;
        }
        MLog.debug("PkGameMatcher", "onGameMatchInvite notifyRes:" + inviteNotifyRes);
        matchContext.setMatchInviteNotify(inviteNotifyRes);
        IGameInfoService gameService = ServiceManagerProxy.getService(IGameInfoService.class);
        if (gameService != null) {
            // Resolves the invited game. If the service is missing, inviteGameInfo keeps its
            // previous value.
            inviteGameInfo = gameService.getGameInfoByGid(inviteNotifyRes.getGameId());
        }
        UserInfoKS myInfo = matchContext.getMyUserInfoKS();
        // The role is chosen by comparing the own uid with the invitee and inviter uids. A match
        // on neither only logs.
        if (myInfo != null && myInfo.getUid() == inviteNotifyRes.getInviteeUid()) {
            onInviteeInvited();
        } else if (myInfo != null && myInfo.getUid() == inviteNotifyRes.getInviterUid()) {
            onInviterInvited();
        } else {
            MLog.warn("PkGameMatcher", "onGameMatchInvite ignore, myInfo is null: %b,inviterUid: %d, inviteeUid: %d", myInfo == null, inviteNotifyRes.getInviterUid(), inviteNotifyRes.getInviteeUid());
        }
    }

    /**
     * 匹配回应
     *
     * @param inviteAnswerNotifyRes
     */
    @Override
    public void onMatchInviteAnswer(MatchPoolAnswerNotifyRes inviteAnswerNotifyRes) {
        if (inviteAnswerNotifyRes == null) {
            MLog.warn("PkGameMatcher", "onGameMatchAnswer ignore, answerNotify is null");
            return;
        }
        // Any answer stops the invite timeout before it is handled.
        if (inviteTimeoutTask != null) {
            YYTaskExecutor.removeRunnableFromMainThread(inviteTimeoutTask);
            inviteTimeoutTask = null;
        }
        if (inviteAnswerNotifyRes.getAccepted()) {
            MatchPoolInviteNotifyRes res = matchContext.getMatchInviteNotify();
            // An accept is dropped only when a different invite is held. With none held, as for an
            // inviter, it is still handled.
            if (res != null && !StringUtils.equal(res.getInviteId(), inviteAnswerNotifyRes.getInviteId())) {
                MLog.warn("PkGameMatcher", "onMatchInviteResponse accept ignore, invited is equal");
            } else {
                handleInviteAnswer(inviteAnswerNotifyRes);
            }
        } else {
            // 取消，避免没有邀请的数据而被取消，这里重新校验一次
            MatchPoolInviteNotifyRes inviteNotifyRes = matchContext.getMatchInviteNotify();
            // Rejections count only against the invite actually held. That guards against clearing
            // state for an invite this client never saw.
            if (inviteNotifyRes == null) {
                MLog.warn("PkGameMatcher", "onMatchInviteResponse cancel ignore, inviteNotify is null");
            } else if (!StringUtils.equal(inviteNotifyRes.getInviteId(), inviteAnswerNotifyRes.getInviteId())) {
                MLog.warn("PkGameMatcher", "onMatchInviteResponse cancel ignore, inviteId: %s is not equal to %s", inviteNotifyRes.getInviteId(), inviteAnswerNotifyRes.getInviteId());
            } else {
                // The rejection is rebuilt with both uids from the held invite, so
                // handleInviteAnswer can tell which role this client has.
                MatchPoolAnswerNotifyRes.Builder resBuilder = inviteAnswerNotifyRes.newBuilder();
                resBuilder.setInviterUid(inviteNotifyRes.getInviterUid());
                resBuilder.setInviteeUid(inviteNotifyRes.getInviteeUid());
                handleInviteAnswer(resBuilder.build());
            }
        }
    }

    /**
     * 处理匹配邀请的回应
     *
     * @param notify
     */
    private void handleInviteAnswer(@NotNull MatchPoolAnswerNotifyRes notify) {
        // Answers naming neither the inviter nor the invitee as this user are ignored.
        UserInfoKS myInfo = matchContext.getMyUserInfoKS();
        if (myInfo == null) {
            return;
        }
        if (myInfo.getUid() == notify.getInviterUid()) {
            handleInviteAnswerForInviter(notify);
        } else if (myInfo.getUid() == notify.getInviteeUid()) {
            handleInviteAnswerForInvitee(notify);
        }
    }

    /**
     * 邀请者处理回调
     *
     * @param answerNotify
     */
    private void handleInviteAnswerForInviter(@NotNull MatchPoolAnswerNotifyRes answerNotify) {
        UserInfoKS myInfo = matchContext.getMyUserInfoKS();
        if (myInfo == null) {
            return;
        }
        MLog.debug("PkGameMatcher", "handleMatchInviteResponseForInviter accept: " + answerNotify.getAccepted());
        if (answerNotify.getAccepted()) {
            // The inviter holds no invite notify of its own, so one is built from the answer and
            // the current game. That makes isMatchFinished true, and a later success clears it.
            MatchPoolInviteNotifyRes.Builder builder = new MatchPoolInviteNotifyRes.Builder();
            builder.setInviteId(answerNotify.getInviteId());
            builder.setGameId(gameInfo.getGid());
            // The game version is the module version parsed to an int through safeParseInt.
            builder.setGameVer(StringUtils.safeParseInt(gameInfo.getModulerVer()));
            //邀请方刚好是自己
            builder.setInviteeUid(answerNotify.getInviteeUid());
            builder.setInviterUid(answerNotify.getInviterUid());
            builder.setInviterNick(myInfo.getNick());
            builder.setInviterSex(myInfo.getSex());
            builder.setInviterAvatar(myInfo.getAvatar());
            matchContext.setMatchInviteNotify(builder.build());

            // The invitee's info comes from the answer, is merged through the user module and
            // becomes the opponent shown in the window.
            UserInfoKS friendInfo = new UserInfoKS();
            friendInfo.setNick(answerNotify.getInviteeNick());
            friendInfo.setSex((int) answerNotify.getInviteeSex());
            friendInfo.setUid(answerNotify.getInviteeUid());
            friendInfo.setAvatar(answerNotify.getInviteeAvatar());
            friendInfo = KvoModuleManager.getModule(UserInfoModule.class).updateUserInfoIfNotExist(friendInfo);
            matchContext.setOtherUserInfoKs(friendInfo);
            showMatchedUser(friendInfo);
            if (matchWindow != null) {
                // Fake progress stands in for the invitee's download. It is finished with true on
                // success, or with false on rejection or reset.
                fakeDownloader = new FakeDownloadPresenter(gameInfo);
                fakeDownloader.getProgressData().observe(matchWindow.lifecycleOwner, new Observer<Integer>() {

                    @Override
                    public void onChanged(Integer progress) {
                        MLog.debug("PkGameMatcher", "fakeDownloader onChange progress: " + progress);
                        if (matchWindow != null) {
                            matchWindow.updateDownloadProgress(false, progress);
                        }
                    }
                });
                fakeDownloader.start();
            }
            // An earlier timeout is removed, so only one 62-second timer is pending.
            if (inviteTimeoutTask != null) {
                YYTaskExecutor.removeRunnableFromMainThread(inviteTimeoutTask);
                inviteTimeoutTask = null;
            }
            inviteTimeoutTask = new Runnable() {
                @Override
                public void run() {
                    // Checks the field first, so the task cancels with code 5 only while it is
                    // still the armed timeout.
                    if (inviteTimeoutTask != null) {
                        setCountdown(5);
                    }
                }
            };
            // 60 s plus 2 s gives 62000 ms.
            YYTaskExecutor.postToMainThread(inviteTimeoutTask, 60 * 1000 + 2000);
            MatchInviteReporter.INSTANCE.reportInviteAccepted();
        } else {
            // A rejection undoes the matched UI only when the held opponent is this invitee. The
            // held invite is cleared in every case.
            UserInfoKS friendInfo = matchContext.getOtherUserInfoKs();
            if (friendInfo != null && friendInfo.getUid() == answerNotify.getInviteeUid()) {
                matchContext.setOtherUserInfoKs(null);
                if (fakeDownloader != null) {
                    fakeDownloader.finish(false);
                }
                ToastUtils.showToast(mContext, R.string.game_match_invite_fail_toast, Toast.LENGTH_LONG);
                restartMatchUi();
            }
            matchContext.setMatchInviteNotify(null);
        }
    }

    /**
     * 被邀请者处理回调
     *
     * @param answerNotify
     */
    private void handleInviteAnswerForInvitee(@NotNull MatchPoolAnswerNotifyRes answerNotify) {
        // Only rejections act here. An invitee's accept needs no handling in this method.
        MLog.debug("PkGameMatcher", "handleMatchInviteResponseForInvitee accept: " + answerNotify.getAccepted());
        MatchPoolInviteNotifyRes inviteNotifyRes = matchContext.getMatchInviteNotify();
        if (inviteNotifyRes == null) {
            MLog.debug("PkGameMatcher", "handleGameMatchAnswerForInvitee ignore, inviteNotify is null");
            return;
        }
        if (!answerNotify.getAccepted()) {
            UserInfoKS friendInfo = matchContext.getOtherUserInfoKs();
            if (friendInfo != null && friendInfo.getUid() == answerNotify.getInviterUid()) {
                matchContext.setOtherUserInfoKs(null);
                // Saves the invite id before the invite is cleared, so a download finishing later
                // can still report it through getLastInviteId.
                matchContext.setLastInviteId(inviteNotifyRes.getInviteId());
                ToastUtils.showToast(mContext, R.string.game_match_invite_fail_toast, Toast.LENGTH_LONG);
                restartMatchUi();
                // The reject report depends on this client's own answer: unanswered when null,
                // after-accept when true, nothing when false.
                Boolean isAccept = inviteNotifyRes.getAccept();
                MLog.debug("PkGameMatcher", "handleMatchInviteResponseForInvitee inviteNotify accept: " + isAccept);
                if (isAccept == null) {
                    MatchInviteReporter.INSTANCE.reportInviterRejectUnanswered();
                } else if (isAccept) {
                    MatchInviteReporter.INSTANCE.reportInviterRejectAfterAccept();
                }
            }
            matchContext.setMatchInviteNotify(null);
        }
    }


    @Override
    public void setMatching(boolean accept) {
        // The user's choice from the window, sent as not timed out.
        sendInviteAnswer(accept, false);
    }

    /**
     * Needs the window. The countdown is stopped first, so it cannot auto-accept after the user
     * has answered.
     */
    private void sendInviteAnswer(boolean accept, boolean isTimeout) {
        if (matchWindow == null) {
            MLog.warn("PkGameMatcher", "answerMatchInvite fail, matchGameWindow is null");
            return;
        }
        if (inviteTimeoutRunnable != null) {
            inviteTimeoutRunnable.cancel();
            inviteTimeoutRunnable = null;
        }
        matchWindow.hideMatching();
        MatchPoolInviteNotifyRes notifyRes = matchContext.getMatchInviteNotify();
        if (notifyRes == null) {
            MLog.warn("PkGameMatcher", "answerMatchInvite accept: %b error, inviteNotifyRes is null");
            return;
        }
        MLog.info("PkGameMatcher", "answerMatchInvite accept: %b, isTimeout: %b", accept, isTimeout);
        if (accept) {
            // The accept flag stored on the notify is read later by setCountdown and by the
            // invitee rejection report.
            notifyRes.setAccept(true);
            acceptMatchInvite(matchWindow, notifyRes);
        } else {
            notifyRes.setAccept(false);
            rejectMatchInvite(matchWindow, notifyRes);
        }
        MatchInviteReporter.INSTANCE.reportInviteAnswer(accept, isTimeout);
    }


    /**
     * Invitee-side downloader for the invited game. It is set to null once READY is handled, or on
     * reset.
     */
    GameDownloadPresenter matchDownloader;

    /**
     * Accepting switches the current game to the invited one, so later reports and the finish use
     * that game.
     */
    private void acceptMatchInvite(@NotNull MatchGameWindow matchGameWindow, @NotNull MatchPoolInviteNotifyRes notifyRes) {
        gameInfo = inviteGameInfo;
        GameDataModel.instance.setMatchGameId(inviteGameInfo.getGid());
        if (matchWindow != null) {
            matchWindow.bindGame(gameInfo);
        }
        MatchPoolInviteAnswerReq.Builder builder = new MatchPoolInviteAnswerReq.Builder();
        builder.setAccept(true);
        builder.setGameId(inviteGameInfo.getGid());
        builder.setInviteId(notifyRes.getInviteId());

        UserInfoKS myInfo = matchContext.getMyUserInfoKS();
        if (myInfo != null) {
            builder.setInviteeUid(myInfo.getUid());
            builder.setInviteeSex(myInfo.getSex());
            builder.setInviteeNick(myInfo.getNick());
            builder.setInviteeAvatar(myInfo.getAvatar());
        }

        matchDownloader = new GameDownloadPresenter(inviteGameInfo);
        // If the game is ready, no download is needed and the real version is sent. Otherwise the
        // request says a download is needed, with version 0, and the download starts.
        if (matchDownloader.isGameReady(inviteGameInfo, true)) {
            builder.setNeedDownload(false);
            builder.setGameVer(StringUtils.safeParseInt(inviteGameInfo.getModulerVer()));
        } else {
            builder.setNeedDownload(true);
            builder.setGameVer(0);
            matchDownloader.getStateData().observe(matchGameWindow.lifecycleOwner, new Observer<Integer>() {
                @Override
                public void onChanged(Integer state) {
                    if (matchDownloader == null) {
                        return;
                    }
                    MLog.debug("PkGameMatcher", "matchDownloader onChange state: " + state);
                    // On READY, a download-finish message goes out with the held invite id,
                    // falling back to lastInviteId when the invite was already cleared.
                    if (state == GameDownloadPresenter.STATE_READY) {
                        MatchPoolInviteNotifyRes inviteNotifyRes = matchContext.getMatchInviteNotify();
                        String inviteId = null;
                        if (inviteNotifyRes == null) {
                            MLog.warn("PkGameMatcher", "download finish inviteNotifyRes is null");
                            inviteId = matchContext.getLastInviteId();
                        } else {
                            inviteId = inviteNotifyRes.getInviteId();
                        }
                        MatchPoolDownloadFinishReq.Builder builder = new MatchPoolDownloadFinishReq.Builder();
                        builder.setInviteId(inviteId);
                        builder.setGameId(gameInfo.getGid());
                        builder.setGameVer(StringUtils.safeParseInt(gameInfo.getModulerVer()));
                        GameDataModel.instance.answerMatchPoolDownloadFinish(builder.build());
                        if (matchWindow != null) {
                            matchWindow.updateDownloadProgress(true, 100);
                        }
                        // Nulling the downloader makes any later state callback return early.
                        matchDownloader = null;
                    } else if (state == GameDownloadPresenter.STATE_DOWNLOADING) {
                        if (matchWindow != null) {
                            matchWindow.updateDownloadProgress(true, 0);
                        }
                    }
                }
            });
            matchDownloader.getProgressData().observe(matchGameWindow.lifecycleOwner, new Observer<Long>() {

                @Override
                public void onChanged(Long progress) {
                    MLog.debug("PkGameMatcher", "matchDownloader onChangeProgress: " + progress);
                    if (matchWindow != null) {
                        matchWindow.updateDownloadProgress(true, progress.intValue());
                    }
                }
            });
            // The observers above are registered before the download starts, so its first states
            // are caught.
            matchDownloader.startDownload(inviteGameInfo, true, true);

            if (inviteTimeoutTask != null) {
                YYTaskExecutor.removeRunnableFromMainThread(inviteTimeoutTask);
                inviteTimeoutTask = null;
            }
            inviteTimeoutTask = new Runnable() {
                @Override
                public void run() {
                    if (inviteTimeoutTask != null) {
                        setCountdown(5);
                    }
                }
            };
            // While the invitee downloads, the same 62-second timeout cancels with code 5 if no
            // success arrives.
            YYTaskExecutor.postToMainThread(inviteTimeoutTask, 60 * 1000 + 2000);
        }
        // The accept answer is sent in both cases, after any download has been started.
        GameDataModel.instance.answerMatchPoolInvite(builder.build());
        MatchInviteReporter.INSTANCE.reportInviteAccepted();
    }

    /**
     * Rejecting clears the invited game, the opponent and the held invite, sends only the invite
     * id with accept false, and resumes the waiting UI.
     */
    private void rejectMatchInvite(@NotNull MatchGameWindow matchGameWindow, @NotNull MatchPoolInviteNotifyRes notifyRes) {
        inviteGameInfo = null;
        matchContext.setOtherUserInfoKs(null);
        matchContext.setMatchInviteNotify(null);

        MatchPoolInviteAnswerReq.Builder builder = new MatchPoolInviteAnswerReq.Builder();
        builder.setAccept(false);
        builder.setInviteId(notifyRes.getInviteId());

        GameDataModel.instance.answerMatchPoolInvite(builder.build());
        restartMatchUi();
    }

    /**
     * The inviter side only logs when invited. Its UI changes on the answer.
     */
    protected void onInviterInvited() {
        MLog.info("PkGameMatcher", "onGameMatchInviteForInviter");
    }

    protected void onInviteeInvited() {
        MatchPoolInviteNotifyRes inviteNotifyRes = matchContext.getMatchInviteNotify();
        if (inviteNotifyRes == null) {
            return;
        }
        // Without game info for the invited game, the invite is rejected at once through the
        // normal answer path, which finds the held invite and calls rejectMatchInvite.
        if (inviteGameInfo == null) {
            MLog.warn("PkGameMatcher", "onGameMatchInviteForInvitee auto reject game: " + inviteNotifyRes.getGameId() + " because not found gameInfo");
            sendInviteAnswer(false, false);
            return;
        }
        MLog.info("PkGameMatcher", "onGameMatchInviteForInvitee");
        UserInfoKS userInfoKS = new UserInfoKS();
        userInfoKS.setNick(inviteNotifyRes.getInviterNick());
        userInfoKS.setSex((int) inviteNotifyRes.getInviterSex());
        userInfoKS.setUid(inviteNotifyRes.getInviterUid());
        userInfoKS.setAvatar(inviteNotifyRes.getInviterAvatar());
        //获取
        userInfoKS = KvoModuleManager.getModule(UserInfoModule.class).updateUserInfoIfNotExist(userInfoKS);
        matchContext.setOtherUserInfoKs(userInfoKS);
        // Shows the inviter as the matched user before the countdown banner appears.
        showMatchedUser(userInfoKS);
        if (inviteTimeoutRunnable != null) {
            inviteTimeoutRunnable.cancel();
            inviteTimeoutRunnable = null;
        }
        // Calling run directly draws the first frame at once. Each run then reposts itself one
        // second later.
        inviteTimeoutRunnable = new MatchInviteTimeoutRunnable(5000);
        inviteTimeoutRunnable.run();
        MatchInviteReporter.INSTANCE.reportInviteShown();
    }

    /**
     * Countdown for an invitee. A timeout of 5000 shows 5000, 4000, 3000, 2000 and 1000 on
     * successive seconds, then on the sixth run finds 0 and auto-accepts with the timeout flag,
     * about five seconds after it starts.
     */
    class MatchInviteTimeoutRunnable implements Runnable {
        private long timeoutMillis;
        private CharSequence timeoutMessage;
        /**
         * False when the invite or the game was missing at construction, or after cancel. Either
         * way run does nothing.
         */
        private boolean isActive;

        MatchInviteTimeoutRunnable(long timeout) {
            timeoutMillis = timeout;
            MatchPoolInviteNotifyRes notifyRes = matchContext.getMatchInviteNotify();
            if (notifyRes == null || inviteGameInfo == null) {
                MLog.debug("PkGameMatcher", "MatchInviteTimeoutRunnable fail, notifyRes or inviteGameInfo is null");
                isActive = false;
                return;
            }
            isActive = true;
            String gameLabel = inviteGameInfo.getGname();
            String inviteLabel;
            // Inviter sex 1 picks the male tip text, and any other value picks the female one.
            if (notifyRes.getInviterSex() == 1L) {
                inviteLabel = ResourceUtils.getString(R.string.game_match_invite_male_tip, gameLabel);
            } else {
                inviteLabel = ResourceUtils.getString(R.string.game_match_invite_female_tip, gameLabel);
            }
            // Splits the tip around the game name, so the name is drawn highlighted between two
            // grey parts.
            int beginIndex = inviteLabel.indexOf(gameLabel);
            timeoutMessage = SpannableStringUtil.getSpannableString(new SpannableStringUtil.ISpannableBlock[]{
                    new SpannableStringUtil.SpannableStringBlock(inviteLabel.substring(0, beginIndex), ResourceUtils.getColor(R.color.color_999999)),
                    new SpannableStringUtil.SpannableStringBlock(gameLabel, ResourceUtils.getColor(R.color.color_ffc102)),
                    new SpannableStringUtil.SpannableStringBlock(inviteLabel.substring(beginIndex + gameLabel.length()), ResourceUtils.getColor(R.color.color_999999))
            });
        }

        /**
         * Clears the flag as well as removing the post, so a run that is already executing returns
         * early on its next check.
         */
        void cancel() {
            isActive = false;
            YYTaskExecutor.removeRunnableFromMainThread(this);
        }

        @Override
        public void run() {
            if (!isActive) {
                return;
            }
            // The zero check and the banner happen only with a window. Without one, the count
            // keeps dropping and reposting without answering.
            if (matchWindow != null) {
                if (timeoutMillis <= 0) {
                    sendInviteAnswer(true, true);
                    return;
                }
                matchWindow.showInvite(inviteGameInfo, timeoutMessage, timeoutMillis);
            }
            timeoutMillis -= 1000;
            YYTaskExecutor.postToMainThread(this, 1000);
        }
    }

    /**
     * Holds the context captured at success time, but reads gameInfo when it runs. It finishes
     * with reason 0.
     */
    class MatchFinishRunnable implements Runnable {
        GameMatchContext context;

        MatchFinishRunnable(GameMatchContext context) {
            this.context = context;
        }

        @Override
        public void run() {
            finishMatch(gameInfo, context, 0);
            refreshMatchWindow(gameInfo, context);
        }
    }

    /**
     * Removes this user from the window. showMatchSuccess then adds the context's opponent, which
     * the callers set to this same user just before.
     */
    private void showMatchedUser(UserInfoKS userInfo) {
        if (matchWindow != null) {
            stopMatchTimer();
            matchWindow.removeUser(userInfo);
            showMatchSuccess(matchContext, "");
            MatchGamePresenter presenter = matchWindow.getPresenter();
            if (presenter != null) {
                presenter.updateStatus(GameDef.MatchStatus.MATCHING_SUCCESS, "");
            }
        }
    }


    /**
     * Resumes the waiting state after a failed invite. The counter was zeroed by the earlier
     * stopMatchTimer, so the shown seconds start over.
     */
    private void restartMatchUi() {
        if (matchWindow != null) {
            startMatchTimer();
            matchWindow.showWaiting();
        }
    }

    /**
     * Does nothing without a window or a context. Otherwise it stops the timer before switching
     * the window to the success state.
     */
    private void showMatchSuccess(GameMatchContext context, String matchTips) {
        if (matchWindow == null) {
            return;
        }
        if (context == null) {
            return;
        }
        UserInfoKS other = context.getOtherUserInfoKs();
        stopMatchTimer();
        matchWindow.stopMatchingAnim();
        matchWindow.updateStatus(GameDef.MatchStatus.MATCHING_SUCCESS, matchTips);
        matchWindow.addUser(other);
        // Head frames are fetched only for game mode 1, and the first frame in the list is
        // applied.
        loadHeadFrame(other, gameInfo);
        matchWindow.startMatching();
        // Plays the match-success sound through the audio service.
        getServiceManager().getService(IGameAudioService.class).play("pkMatchingSuccessVoice");
    }

    @Override
    public void onMatchFailed(int resCode) {
        // Every failure is reported as LOAD_FAIL. Codes 7, 4, 5 and 6 show a toast, codes 8 to 10
        // show the dialog, and any other code shows nothing.
        stopMatchTimer();
        com.yy.game.utils.GameFinishReporter.report(matchContext.update2GameModel(gameInfo), (int) (System.currentTimeMillis() - matchStartTime), 0, GameStateDef.GAME_FINISH_REASON.LOAD_FAIL.value(), 1, gameInfo != null && gameInfo.isGoldMode());
        switch (resCode) {
            case 7:
                MLog.info("PkGameMatcher", "NOT_HAVE_UID");
                TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.match_fail), 0);
                break;
            case 4:
                MLog.error("PkGameMatcher", "NOT_HAVE_GAME");
                TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.nogame_matchfail_tip), 0);
                break;
            case 5:
            case 6:
                // Maintenance and a full game share one toast call, which passes 1 where the other
                // toasts pass 0.
                TopToastUtils.showErrorToast(ResourceUtils.getString(resCode == 5 ? R.string.game_maintening : R.string.tips_game_full), 1);
                break;
            case 8:
                MLog.error("PkGameMatcher", "match failed:mpl_id is invalid");
                showMplInvalidDialog(MplInvalidType.GAME_INVALID);
                break;
            case 9:
                MLog.error("PkGameMatcher", "match failed:power low");
                showMplInvalidDialog(MplInvalidType.POWER_LOW);
                break;
            case 10:
                MLog.error("PkGameMatcher", "match failed:money low");
                showMplInvalidDialog(MplInvalidType.MONEY_LOW);
                break;
        }
        // Refreshes before finishing, the reverse of the order MatchFinishRunnable uses.
        refreshMatchWindow(gameInfo, matchContext);
        finishMatch(gameInfo, matchContext, resCode);
    }

    @Override
    public void onMatchTimeout() {
        MLog.info("PkGameMatcher", "MATCH_OVER_TIME");
        if (matchWindow != null && gameInfo != null) {
            // The first five timeouts each re-send the request. The sixth sees the count at 5 and
            // gives up.
            if (matchRetryCount >= 5) {
                com.yy.game.utils.GameFinishReporter.report(matchContext.update2GameModel(gameInfo), (int) (System.currentTimeMillis() - matchStartTime), 0, GameStateDef.GAME_FINISH_REASON.OVER_TIME.value(), 1, gameInfo.isGoldMode());
                TopToastUtils.showToast(ResourceUtils.getString(R.string.internet_unstable), 0);

                //游戏闪退自动化测试功能
                if(RuntimeContext.sIsDebuggable && SettingFlags.getBoolean("gameautofirstpage", false)) {
                    if(matchWindow != null) {
                        matchWindow.stopMatchingAnim();
                        MatchGameWindow curWindow = matchWindow;
                        matchWindow = null;
                        mWindowMgr.popWindow(true, curWindow);
                        Message message = new Message();
                        message.what = BaseMsgDef.MSG_GAME_FIRST_PAGE_AUTO_TEST;
                        message.obj = gameInfo.getGid();
                        sendMessage(message);
                        return;
                    }
                }
                // Gives up with finish reason 3.
                finishMatch(gameInfo, matchContext, 3);
                refreshMatchWindow(gameInfo, matchContext);
                // Duration runs from the first request's stamp, or is 0 if none was set. The stamp
                // is then cleared.
                long duration = PkMetricState.startTime > 0 ? SystemClock.elapsedRealtime() - PkMetricState.startTime : 0;
                PkMetricState.startTime = 0;
                MetricReporter.report("pkGame/kUriIKXDPkGameUserMatchReq", duration, "1000");
            } else {
                //重发
                matchRetryCount++;
                sendMatchRequest(matchContext);
            }
        }
    }


    private void loadHeadFrame(UserInfoKS otherInfo, GameInfo gameInfo) {
        if (gameInfo.getGameMode() == 1) {
            IHonorService service = getServiceManager().getService(IHonorService.class);
            service.getSingleHeadFrame(otherInfo.getUid(), new OnGetHeadFrameCallback() {
                public void onGetHeadFrameSuccess(List<Integer> list) {
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    if (matchWindow != null && matchWindow.getPresenter() != null
                            && matchWindow.getPresenter() instanceof PkMatchGamePresenter) {
                        ((PkMatchGamePresenter) matchWindow.getPresenter()).setHeadFrame(list.get(0));
                    }
                }

                public void onResponseError(int error_code, String error_msg, String type) {

                }

                public void onError(Call call, Exception e, int id) {

                }
            });
        }
    }


    @Override
    public void onPageVisible(boolean isVisibleToUser) {
        // The window returns to the waiting view whatever the visibility flag says.
        if (matchWindow != null) {
            matchWindow.showWaiting();
        }
        super.onPageVisible(isVisibleToUser);
    }

    @Override
    public void onWindowDetach(AbstractWindow window) {
        // Resets all match state first, and clears matchWindow only when it is the window being
        // detached.
        super.onWindowDetach(window);
        resetMatch();
        if (window == matchWindow) {
            matchWindow = null;
        }
        stopMatchTimer();
    }

    @Override
    public void onWindowHidden(AbstractWindow baseWindow) {
        super.onWindowHidden(baseWindow);
        // A hidden window stops the match heartbeat.
        GameDataModel.instance.stopGameMatchBeat();
        if (matchWindow != null) {
            matchWindow.onHidden();
        }
    }


    /**
     * Back cancels with code 3 and is always consumed.
     */
    protected boolean onWindowBackKeyEvent() {
        MLog.info("PkGameMatcher", "onWindowBackKeyEvent FORCE_CANCEL");
        setCountdown(3);
        return true;
    }

    @Override
    public void resetMatch() {
        // Removes every posted timer, cancels the real and fake downloads, and clears matchStarted
        // and the retry count, so a later startMatching can run again.
        super.resetMatch();
        MLog.debug("PkGameMatcher", "reset");
        stopMatchTimer();
        if (inviteTimeoutTask != null) {
            YYTaskExecutor.removeRunnableFromMainThread(inviteTimeoutTask);
            inviteTimeoutTask = null;
        }
        if (pendingMatchFinish != null) {
            YYTaskExecutor.removeRunnableFromMainThread(pendingMatchFinish);
            pendingMatchFinish = null;
        }
        matchStarted = false;
        matchRetryCount = 0;
        if (inviteTimeoutRunnable != null) {
            inviteTimeoutRunnable.cancel();
            inviteTimeoutRunnable = null;
        }
        if (matchDownloader != null) {
            matchDownloader.cancel();
            matchDownloader = null;
        }

        if (fakeDownloader != null) {
            fakeDownloader.finish(false);
            fakeDownloader = null;
        }

    }

    /**
     * Main pre-match downloader, created in prepareMatch and cancelled by cancel code 4.
     */
    GameDownloadPresenter gameDownloader;
    /**
     * Progress driver shown to the inviter while the invitee downloads.
     */
    FakeDownloadPresenter fakeDownloader;

    /**
     * Acts on back-key release only. The event is consumed even while isBackLocked blocks the
     * cancel.
     */
    public boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (!isBackLocked) {
                MLog.info("PkGameMatcher", "onWindowKeyEvent KEYCODE_BACK ACTION_UP");
                setCountdown(3);
            }
            return true;
        }
        return false;
    }

}
