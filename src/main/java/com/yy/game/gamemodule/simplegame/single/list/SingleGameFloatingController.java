/*
 * Shows a short floating message over the current window after a single-player game reports a
 * result. A notification carries the result string; it is posted to the server with the playing
 * game's id, and the reply is stored in `excitInfo` and passed to `handleExcitationInfo`. That
 * method picks one of three message types and either shows the view at once or first loads friend
 * avatars. `showFloatingView` adds the view, plays a sound, reports an event and schedules
 * `hideRunnable` to remove it. The game lifecycle listener registered in the constructor sets
 * `gameEnded` and clears the repeat-tracking counters, so late replies and notifications after a
 * game ends show nothing.
 */
package com.yy.game.gamemodule.simplegame.single.list;

import com.yy.appbase.core.DefaultController;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.envsetting.uriprovider.UriProvider;
import com.yy.appbase.http.BaseResponseBean;
import com.yy.appbase.http.HttpUtil;
import com.yy.appbase.http.INetRespCallback;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.callback.OnProfileListCallback;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.Environment;
import com.yy.framework.core.INotify;
import com.yy.framework.core.Notification;
import com.yy.game.gamemodule.simplegame.single.list.data.SingleGameExcitInfo;
import com.yy.game.gamemodule.simplegame.single.list.widget.SingleGameFloatingView;
import com.yy.hiyo.game.base.GameNotificationDef;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameAudioService;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.protocol.GameLifeWrapper;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SingleGameFloatingController extends DefaultController implements INotify {

    /**
     * Built anew for each message in handleExcitationInfo and set back to null by
     * hideFloatingView; it is non-null while shown or while avatars load.
     */
    private SingleGameFloatingView floatingView;
    private SingleGameExcitInfo excitInfo;

    /**
     * Set true by game finish or exit and false by game start; it is checked both when a
     * notification arrives and when the server reply comes back.
     */
    private boolean gameEnded = false; //游戏是否已结束

    /**
     * Together with lastRanks, this holds the last value shown, so the same friend count or rank
     * is not shown twice in a row; both are reset to 0 when a game ends.
     */
    private int lastOverFriendsCount;
    private int lastRanks;
    /**
     * Stops a second message from stacking on one already on screen; only hideFloatingView clears
     * it.
     */
    private boolean isShowing = false; //是否正在显示
    /**
     * Set just before each request and read by reportFloatLayerShow, so a later request replaces
     * the id that is reported.
     */
    private String currentGameId;

    public SingleGameFloatingController(Environment environment) {
        super(environment);
        IGameCenterService gameService = getServiceManager().getService(IGameCenterService.class);
        // Registering here makes gameEnded and the counters follow every game from the moment this
        // controller exists.
        gameService.registerGameLifecycle(gameLifeListener);
    }

    @Override
    public void notify(Notification notification) {
        if (notification.id == GameNotificationDef.SINGLE_GAME_SHOW_TOAST_VIEW) {
            MLog.info("SingleGameController", "[SingleGameFloatingController] single game show toast view, notify id: " + notification.id);
            if (gameEnded) {
                return;
            }
            IGameCenterService gameService = getServiceManager().getService(IGameCenterService.class);
            GameInfo gameInfo = gameService.getCurPlayingGame();
            // With no playing game the id is empty, and requestExcitationInfo returns without a
            // request; extObj is cast to String, so the notification must carry a String or null.
            requestExcitationInfo(gameInfo != null ? gameInfo.getGid() : "", (String) notification.extObj);
        }
    }

    private void handleExcitationInfo(SingleGameExcitInfo excitInfo){
        // An answer that comes after the game ended shows nothing.
        if (gameEnded || getCurrentWindow() == null) {
            return;
        }
        if (isShowing) { //正在显示了，不显示
            return;
        }
        int type = -1; //显示类型
        int value = 0; //显示的值
        // Only window type 103 can show a message; 102 returns at once and any other type falls
        // through with nothing shown.
        int windowType = getCurrentWindow().getWindowType();
        MLog.info("SingleGameController", "current window type is: " + windowType);
        if (windowType == 102) {
            return;
        } else if (windowType == 103) {
            if (excitInfo == null) {
                return;
            }

            // 超过好友排行榜 如果数据为空就走下一个分支
            List<Long> overFriends = excitInfo.overFriends;
            if (overFriends != null) {
                int overFriendsCount = overFriends.size();
                if (overFriendsCount > 0) {
                    // Example: a reply naming 3 friends while lastOverFriendsCount is 0 gives type
                    // 0, value 3; a next reply that also names 3 skips this and falls to the rank
                    // branch.
                    if (lastOverFriendsCount != overFriendsCount) {
                        type = 0;
                        value = overFriendsCount;
                        lastOverFriendsCount = overFriendsCount;
                    }
                }

            }

            // 在好友排行榜中前进
            if (excitInfo.ranks > 0) {
                // The type == -1 test gives priority: a new friend count beats a new rank, and a
                // new rank beats overPeoples.
                if (lastRanks != excitInfo.ranks && type == -1) {
                    type = 1;
                    value = excitInfo.ranks;
                    lastRanks = excitInfo.ranks;
                }
            }

            // 总排行榜超过的用户
            if (excitInfo.overPeoples > 0 && type == -1) {
                type = 2;
                value = excitInfo.overPeoples;
            }

            if (type == -1 || value == 0) {
                return;
            }

            // setContent takes the type and value chosen above; a new view is built for every
            // message that passes the checks.
            floatingView = new SingleGameFloatingView(mContext);
            floatingView.setContent(type, value);
            // Type 0 waits for avatars, so the view appears only if the user info call succeeds
            // with a non-null list; on error nothing is shown.
            if (type == 0 && overFriends != null) {
                loadOverFriendAvatars(overFriends);
            } else {
                showFloatingView();
            }
        }

    }

    private void reportFloatLayerShow(){
        IGameInfoService gameInfoService = getServiceManager().getService(IGameInfoService.class);
        HiidoEvent hiidoEvent = HiidoEvent.obtain()
                .eventId("20024337")
                .put("gid", currentGameId)
                .put("function_id", "show_float_layer")
                .put("page_id", "3")
                .put("token", gameInfoService.getAlgorithmTokenUrlencode());
        HiidoStatis.reportEvent(hiidoEvent);
    }

    private void hideFloatingView(){
        // Hiding only runs for a live view; it undoes showFloatingView step by step, and clearing
        // isShowing lets the next message show.
        if (floatingView != null && mWindowMgr != null) {
            floatingView.onHide();
            mWindowMgr.removeExtLayerContent(floatingView);
            IGameAudioService audioService =
                    getServiceManager().getService(IGameAudioService.class);
            audioService.stopAudio("singleGameExcitationShow");
            isShowing = false;
            floatingView = null;
        }
    }

    private void showFloatingView(){
        if (floatingView != null && !isShowing) {
            // Adding to the layer, flagging, playing the sound, scheduling the hide and reporting
            // all happen once per view, guarded by isShowing.
            mWindowMgr.addExtLayerContent(floatingView);
            floatingView.onShow();
            isShowing = true;
            // 播放声音
            IGameAudioService audioService =
                    getServiceManager().getService(IGameAudioService.class);
            audioService.play("singleGameExcitationShow");
            // 显示时启用计时器 到时移除弹窗
            YYTaskExecutor.postToMainThread(hideRunnable, 5 * 1000);

            reportFloatLayerShow();
        }
    }

    /**
     * Kept as one field so the same instance can be taken off the main-thread queue when a game
     * ends.
     */
    private YYTaskExecutor.RunnableEx hideRunnable = new YYTaskExecutor.RunnableEx() {
        @Override
        public void run() {
            hideFloatingView();
        }
    };

    private void loadOverFriendAvatars(List<Long> overFriends) {
        if (overFriends == null) {
            return;
        }
        IUserInfoService service = getServiceManager().getService(IUserInfoService.class);
        if (service == null) {
            return;
        }

        // The capacity of 4 is only a starting size; every friend with a non-empty avatar URL is
        // added.
        List<String> avatars = new ArrayList<>(4);
        service.getUserInfo(overFriends, new OnProfileListCallback() {
            @Override
            public void onUISuccess(List<UserInfoBean> userInfo) {
                MLog.info("SingleGameController", "get user info onUISuccess userInfo: " + userInfo);
                if (userInfo != null) {
                    for (UserInfoBean uInfo : userInfo) {
                        String iconUrl = uInfo.getAvatar();
                        if (StringUtils.isNotEmpty(iconUrl)) {
                            avatars.add(iconUrl);
                        }
                    }
                    // If the game ended while avatars loaded, hideFloatingView has already set
                    // floatingView to null, so this call and the null check below both do nothing.
                    showFloatingView();
                    if (floatingView != null) {
                        floatingView.setAvatars(avatars);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                MLog.info("SingleGameController", "get user info onError: " + e);
            }

            @Override
            public void onResponseError(int code, String message, String response) {
                MLog.info("SingleGameController", "get user info onResponseError: message = " + message + ",response = " + response);
            }
        });
    }

    /**
     * 请求单机游戏激励信息
     */
    public void requestExcitationInfo(String gameId, String result) {
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug("SingleGameController", "[requestSingleGameExcitationInfo] gameId: %s, result: %s", gameId, result);
        }
        // Both the game id and the result are required; with either empty no request is sent.
        if (StringUtils.isEmpty(gameId) || StringUtils.isEmpty(result)) {
            return;
        }

        Map<String, String> params = new HashMap<>(2);
        params.put("gameId", gameId);
        params.put("result", result);
        this.currentGameId = gameId;
        HttpUtil.httpReq(UriProvider.getSingleGameExcitationInfo(), params, 2, new INetRespCallback<SingleGameExcitInfo>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                MLog.error("SingleGameController", "[requestSingleGameExcitationInfo] onError exception: %s", e.getMessage());
            }

            @Override
            public void onResponse(String response, BaseResponseBean<SingleGameExcitInfo> res, int id) {
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug("SingleGameController", "[requestSingleGameExcitationInfo] onResponse response: %s", response);
                }
                if (res == null || !res.isSuccess() || res.data == null) {
                    MLog.error("SingleGameController", "sorry,have not got anything from server.");
                    return;
                }

                if (!MLog.isLogLevelAboveDebug()) {
                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug("SingleGameController", "[requestSingleGameExcitationInfo] onResponse res.data: %s", res.data);
                    }
                }
                // The reply fields are copied into a fresh object kept in excitInfo, then handled
                // at once.
                excitInfo = new SingleGameExcitInfo();
                excitInfo.overFriends = res.data.overFriends;
                excitInfo.ranks = res.data.ranks;
                excitInfo.toRank = res.data.toRank;
                excitInfo.overPeoples = res.data.overPeoples;
                excitInfo.actReward = res.data.actReward;
                handleExcitationInfo(excitInfo);
            }
        });
    }

    // 游戏开始标志位置为 false
    private GameLifeWrapper gameLifeListener = new GameLifeWrapper() {
        @Override
        public void onPlayGameStart(GamePlayContext gamePlayContext) {
            super.onPlayGameStart(gamePlayContext);
            MLog.info("SingleGameController", "[SingleGameFloatingController] game start");
            gameEnded = false;
        }

        // 游戏退出/结束时,停止动画并回收View，标志位置为 true
        @Override
        public void onPlayGameFinish(GamePlayContext gamePlayContext, int resultType) {
            super.onPlayGameFinish(gamePlayContext, resultType);
            // Only result types 1 and 2 end the message state here; other finish results leave
            // flags and counters unchanged.
            if (resultType == 1 || resultType == 2) {
                MLog.info("SingleGameController", "[SingleGameFloatingController] game pk finish or " +
                        "game room destroyed,remove floatingView");
                gameEnded = true;
                lastOverFriendsCount = 0;
                lastRanks = 0;
                hideFloatingView();
                // The view is already hidden, and removing the pending runnable stops a later hide
                // from firing into the next game.
                YYTaskExecutor.removeRunnableFromMainThread(hideRunnable);
            }
        }

        @Override
        public void onGameExited(GamePlayContext gamePlayContext, int resultType) {
            super.onGameExited(gamePlayContext, resultType);
            MLog.info("SingleGameController",
                    "[SingleGameFloatingController] game pk finish or game room destroyed,remove floatingView");
            // Unlike onPlayGameFinish, exiting resets state for every resultType.
            gameEnded = true;
            lastOverFriendsCount = 0;
            lastRanks = 0;
            hideFloatingView();
            YYTaskExecutor.removeRunnableFromMainThread(hideRunnable);
        }
    };
}
