/*
 * Shows the result page for a finished single-player game and uploads the game's raw result record
 * to the server to get scores and ranks. A SHOW_SINGLE_GAME_RESULT message stores the record, room
 * id and game info, pushes the result window when it is meant to be visible, and starts the
 * upload. An UPLOAD_SINGLE_GAME_RECORD message uploads without showing anything. While a visible
 * upload is pending, a progress dialog appears after 500 ms, and after 1500 ms a fallback parses
 * the score straight from the local record; scoreShown stops later failures from parsing it again.
 * A game lifecycle listener, registered on window attach and removed on detach, resets state on
 * preload and keeps the play context that play again needs.
 */
package com.yy.game.gamemodule.simplegame.single.gameresult;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.core.DefaultController;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.envsetting.uriprovider.UriProvider;
import com.yy.appbase.http.BaseResponseBean;
import com.yy.appbase.http.HttpUtil;
import com.yy.appbase.http.INetRespCallback;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.callback.OnProfileListCallback;
import com.yy.appbase.ui.dialog.ProgressDialog;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.game.gamemodule.simplegame.single.gameresult.ui.GameResultWindow;
import com.yy.game.gamemodule.simplegame.single.model.SingleGameResultData;
import com.yy.game.gamemodule.simplegame.single.model.SingleGameResultRankItem;
import com.yy.game.msg.GameMessageDef;
import com.yy.hiyo.game.GameBaseMsgDef;
import com.yy.hiyo.game.base.GameModel;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.IGameResultShareService;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.bean.singlegame.SingleGamePlayContext;
import com.yy.hiyo.game.service.protocol.GameLifeWrapper;
import com.yy.hiyo.game.service.protocol.IGameLifecycle;
import com.yy.hiyo.share.base.IIntlShareService;
import com.yy.hiyo.share.base.ISharePage;
import com.yy.hiyo.share.base.ShareItemClickListener;
import com.yy.socialplatformbase.callback.IShareCallBack;
import com.yy.socialplatformbase.data.ShareData;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 单机游戏结果Window
 */
public class SingleGameResultWindowController extends DefaultController implements GameResultActionListener, ISharePage {
    private static final String TAG = "SingleGameResultWindowController";

    private GameResultWindow resultWindow;
    /**
     * Raw result JSON sent by the game; it is both the upload payload and the input for the local
     * score fallback.
     */
    private String resultRecord;
    /**
     * Scores and ranks from the server, or a score-only object parsed from resultRecord when the
     * server cannot be used; sharing and rank filling read it.
     */
    private SingleGameResultData resultData;
    private GameInfo gameInfo;
    private GameModel gameModel;
    /**
     * Room id from the last show message; UPLOAD_SINGLE_GAME_RECORD messages reuse it because they
     * carry no room id of their own.
     */
    private String roomId = "";
    /**
     * Captured when a game finishes and needed by play again. resetState does not clear it, so it
     * survives until the next finish replaces it.
     */
    private SingleGamePlayContext playContext;
    /**
     * Copy of the last showResult flag, kept for retryUploadTask, which runs later without
     * parameters.
     */
    private boolean retryShowResult = false;
    //单机游戏得分是否展示在结果页了
    private boolean scoreShown = false;

    /**
     * Listener that ties this controller to the game's lifecycle; only preload and finish change
     * state, and the other callbacks just log.
     */
    private IGameLifecycle gameLifecycle = new GameLifeWrapper() {
        @Override
        public void onPreloadGame(GamePlayContext context) {
            MLog.info(TAG, "onPreloadGame");
            // Drops the previous game's record, data, info and window so results from one game
            // never show on the next.
            resetState();
        }

        @Override
        public void onLoadGameFinish(GamePlayContext context, int reason, DefaultWindow gameView) {
            MLog.info(TAG, "onLoadGameFinish finishType = " + reason);
        }

        @Override
        public void onPlayGameStart(GamePlayContext context) {
            MLog.info(TAG, "onPlayGameStart");
        }

        @Override
        public void onPlayGameFinish(GamePlayContext context, int reason) {
            MLog.info(TAG, "onPlayGameFinish finishType = " + reason);
            if (context instanceof SingleGamePlayContext) {
                // Only single-game contexts are kept, so after a finish of another kind
                // playContext still holds the earlier value.
                playContext = (SingleGamePlayContext) context;
            }
        }

        @Override
        public void onPreGameExit(GamePlayContext context) {
            MLog.info(TAG, "onPreGameExit");
        }

        @Override
        public void onGameExited(GamePlayContext context, int reason) {
            MLog.info(TAG, "onGameExited");
        }
    };

    public SingleGameResultWindowController(Environment environment) {
        super(environment);

    }

    @Override
    public void onWindowAttach(AbstractWindow window) {
        super.onWindowAttach(window);
        IGameCenterService gameCenterService = getServiceManager().getService(IGameCenterService.class);
        // Registration happens on attach and is undone in onWindowDetach, so lifecycle events only
        // reach this controller while its window is attached.
        gameCenterService.registerGameLifecycle(gameLifecycle);
    }

    @Override
    public Object handleMessageSync(Message msg) {
        if (msg.what == GameMessageDef.SHOW_SINGLE_GAME_RESULT) {
            if (msg.obj instanceof GameModel) {
                gameModel = (GameModel) msg.obj;
            }
            Bundle bundle = msg.getData();
            // The bundle keys below must match what the sender puts; a missing gid leaves gameInfo
            // to whatever the info service returns for it.
            resultRecord = bundle.getString("single_game_result");
            roomId = bundle.getString("single_game_room_id");
            String gid = bundle.getString("single_game_id");
            IGameInfoService gameInfoService = getServiceManager().getService(IGameInfoService.class);
            gameInfo = gameInfoService.getGameInfoByGid(gid);
            int windowVisibility = bundle.getInt("single_game_result_window_visibility");
            // A visibility of 1 means upload silently with no window; any other value, including 0
            // when the key is absent, shows the window.
            if (windowVisibility != 1) {
                // The window is built once and reused until resetState clears the reference; it is
                // not single-top and is transparent over the game.
                if (resultWindow == null) {
                    resultWindow = new GameResultWindow(mContext, this);
                    resultWindow.setSingleTop(false);
                    resultWindow.setTransparent(true);
                }
                mWindowMgr.pushWindow(resultWindow, false);
                // Uploading with showResult true lets the reply fill the window, and makes an
                // empty gid or record close it at once through exitGame.
                uploadGameRecord(currentGameId(), resultRecord, roomId, true);
            } else {
                uploadGameRecord(currentGameId(), resultRecord, roomId, false);
            }

            //统计有效游戏次数
            if (AccountUtil.isLoginByGuest()) {
                long time = SettingFlags.getLongValue("play_game_time");
                if (time <= 0) {
                    MLog.info(TAG, "KEY_PLAY_GAME lastTime <= 0");
                    SettingFlags.increase("play_game_count");
                } else if (System.currentTimeMillis() - time > 24 * 3600 * 1000) {
                    MLog.info(TAG, "KEY_PLAY_GAME >");
                    SettingFlags.increase("play_game_count");
                }
            }
        }
        return super.handleMessageSync(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Upload-only path from elsewhere in the app: the record replaces resultRecord and the
        // result is never shown.
        if (msg.what == GameMessageDef.UPLOAD_SINGLE_GAME_RECORD) {
            if (msg.getData() != null) {
                Bundle bundle = msg.getData();
                String gameId = bundle.getString("gameId");
                resultRecord = bundle.getString("record");
                uploadGameRecord(gameId, resultRecord, roomId, false);
            }
        }
    }

    /**
     * Consumes every key event; only a back key release exits, so the back press itself and all
     * other keys are swallowed.
     */
    public boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            exitGame();
            return true;
        }
        return true;
    }

    @Override
    public void onWindowShown(AbstractWindow window) {
        // The status bar is hidden before the window is shown; the show statistic is sent
        // afterwards.
        mDeviceMgr.hideSysStatusBar();
        super.onWindowShown(window);
        reportShowEvent();
    }

    @Override
    public void onWindowDetach(AbstractWindow window) {
        // Cancels both pending delayed tasks as well as resetting state, so no dialog or fallback
        // parse fires after the window is gone.
        resetState();
        IGameCenterService gameCenterService = getServiceManager().getService(IGameCenterService.class);
        gameCenterService.unRegisterGameLifecycle(gameLifecycle);
        YYTaskExecutor.removeTask(progressDialogTask);
        YYTaskExecutor.removeTask(retryUploadTask);
        scoreShown = false;
        super.onWindowDetach(window);
    }

    @Override
    public void onExitClick() {
        exitGame();
    }

    @Override
    public void onPlayAgainClick() {
        // Without game info or a finished play context the game cannot be restarted, so the click
        // is ignored.
        if (gameInfo == null || playContext == null) {
            return;
        }
        // Clears the old result on the context before it is handed to restartGame for the new
        // round.
        playContext.setGameResult("");
        // Read before the restart and the pop, either of which may reset the state.
        String gid = currentGameId();
        IGameCenterService gameCenterService = getServiceManager().getService(IGameCenterService.class);
        gameCenterService.restartGame(gameInfo, playContext);
        if (resultWindow != null) {
            mWindowMgr.popWindow(false, resultWindow);
        }
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024337").put("function_id", "play_again").put("gid", gid).put("page_id", "2")
                .put("token", getServiceManager().getService(IGameInfoService.class).getAlgorithmTokenUrlencode()));
    }

    /**
     * Only result data and the window reference are cleared here; roomId, gameModel, playContext
     * and scoreShown are left as they are.
     */
    private void resetState() {
        resultRecord = null;
        resultData = null;
        gameInfo = null;
        resultWindow = null;
    }

    /**
     * Returns an empty string rather than null, so statistics always get a value and
     * uploadGameRecord treats the game as missing.
     */
    private String currentGameId() {
        if (gameInfo == null || gameInfo.getGid() == null) {
            return "";
        }
        return gameInfo.getGid();
    }

    public void shareToChannel(int channel) {
        // Sharing needs both the game and a result; before any score is known the click does
        // nothing.
        if (gameInfo != null && resultData != null) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023801").put("function_id", "1").put("page_id", "5")
                    .put("gid", currentGameId()).put("share_channel", mapShareChannelCode(channel)));
            // Background preference is the game's share background, then its icon, then an empty
            // string.
            String bgUrl = "";
            if (gameInfo.getSingleGameShareBgUrl() != null) {
                bgUrl = gameInfo.getSingleGameShareBgUrl();
            } else if (gameInfo.getIconUrl() != null) {
                bgUrl = gameInfo.getIconUrl();
            }
            IGameResultShareService gameResultShareService = getServiceManager().getService(IGameResultShareService.class);

            // The current score, best history score and best day score all come from resultData,
            // so a locally parsed result shares only its score with the others at their defaults.
            gameResultShareService.share(channel, gameInfo.getGid(), gameInfo.getGname(), bgUrl, resultData.score, resultData.bestHistoryScore
                    , resultData.bestDayScore, new IShareCallBack() {
                        @Override
                        public void onShareSuccess(ShareData shareData) {
                            MLog.info(TAG, "onShareSuccess");
                        }

                        public void onShareCanceled(ShareData shareData) {
                            MLog.info(TAG, "onShareCanceled");
                        }

                        @Override
                        public void onShareError(ShareData shareData, Exception e) {
                            MLog.error(TAG, "onShareError e = " + e.getMessage());
                        }
                    }, false);
        }
    }

    // Maps the share channel to the code used in the statistics report
    private String mapShareChannelCode(int channel) {
        // Example: channel 2 is reported as "3" and channel 9 as "6"; any channel not listed here
        // falls through to "5".
        if (channel == 2) {
            return "3";
        } else if (channel == 3) {
            return "4";
        } else if (channel == 1) {
            return "2";
        } else if (channel == 5) {
            return "1";
        } else if (channel == 9) {
            return "6";
        } else {
            return "5";
        }
    }

    @Override
    public void onShareClick() {
        IGameInfoService gameInfoService = getServiceManager().getService(IGameInfoService.class);
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024337").put("room_id", roomId)
                .put("function_id", "sharerecord_click").put("gid", currentGameId()).put("page_id", "2")
                .put("token", gameInfoService.getAlgorithmTokenUrlencode()));
        IIntlShareService shareService = getServiceManager().getService(IIntlShareService.class);
        // When no share service is present only the click statistic is sent and no dialog opens.
        if (shareService != null) {
            shareService.showShareBottomDialog(this, new ShareItemClickListener() {
                public void onShareItemClick(int item) {
                    shareToChannel(item);
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onShareDismiss();
                }
            });
        }
    }


    @Override
    public void onRankClick() {
        Message msg = Message.obtain();
        msg.what = GameMessageDef.OPEN_SINGLE_GAME_RANK;
        // The message object is the boolean true that the rank page handler receives.
        msg.obj = true;
        sendMessage(msg);

        // Uses the gid directly with an empty string when gameInfo is null, which gives the same
        // result as currentGameId.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20025737").put("gid", gameInfo != null ? gameInfo.getGid() : "")
                .put("function_id", "rank_click").put("page_id", "result_page"));
    }


    public void onShareDismiss() {
        MLog.info(TAG, "onShareDialogDismiss");
    }

    /** 上传游戏结果并获取新的比分 */
    private void uploadGameRecord(final String gameId, final String record, final String roomId, final boolean showResult) {
        // The record can be long, so it is only logged when the debug level is enabled.
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "[uploadGameRecordToServer] gameId: %s, record: %s", gameId, record);
        }
        // An empty game id or record cannot be uploaded; when the window was meant to show, the
        // game is left instead of showing an empty page.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(record)) {
            if (showResult) {
                exitGame();
            }
            return;
        }

        // Normalizes a null room id to an empty string so the request parameter always has a
        // value.
        String queryRoomId = roomId;
        if (TextUtils.isEmpty(roomId)) {
            queryRoomId = "";
        }
        retryShowResult = showResult;
        // Only visible uploads get the delayed dialog (500 ms) and the local fallback (1500 ms);
        // both are cancelled when a reply arrives first.
        if (showResult) {
            showProgressDialogDelayed();
            YYTaskExecutor.postToMainThread(retryUploadTask, 1500L);
        }

        Map<String, String> params = new HashMap<>(6);
        params.put("result", record);
        params.put("gameId", gameId);
        params.put("isDay", "true");
        params.put("roomId", queryRoomId);
        // Activity games are detected by a synchronous message to the outer app; when true, the
        // activity id it returns is sent as activityMethodUri.
        Object resultObj = MsgDispatcher.getInstance().sendMessageSync(GameBaseMsgDef.CallOutSide.IS_ACTIVITY_SYNC, gameModel);
        if (resultObj instanceof Boolean && ((Boolean) resultObj)) {
            params.put("isActivity", "true");
            Object methodObj = MsgDispatcher.getInstance().sendMessageSync(GameBaseMsgDef.CallOutSide.GET_ACTIVITY_ID_SYNC, gameModel);
            params.put("activityMethodUri", (String) methodObj);
        }

        HttpUtil.httpReq(UriProvider.getSingleGameResultUrl(), params, 2, new INetRespCallback<SingleGameResultData>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MLog.error(TAG, "uploadGameRecordToServer onError exception: %s", e.getMessage());
                // Error text is shown as a toast only in debuggable builds; release builds only
                // log it.
                if (RuntimeContext.sIsDebuggable) {
                    ToastUtils.showToast(mContext, e.getMessage(), Toast.LENGTH_SHORT);
                }
                // 展示解析结果
                dismissProgressDialog();
                YYTaskExecutor.removeTask(retryUploadTask);
                // If the fallback already showed the locally parsed score, it is not parsed again.
                if (!scoreShown) {
                    handleResultJson(record, showResult);
                }
            }

            @Override
            public void onResponse(String originResponse, BaseResponseBean<SingleGameResultData> response, int id) {
                MLog.info(TAG, "[uploadGameRecordToServer] response: %s", originResponse);
                dismissProgressDialog();
                YYTaskExecutor.removeTask(retryUploadTask);
                if (response != null && response.isSuccess() && response.data != null) {
                    // The server data does not carry the game id, so it is stamped here for
                    // listeners of the score update notification.
                    response.data.gameId = gameId;
                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "[uploadGameRecordToServer] onResponse gameId: %s , res.data: %s", gameId, response.data);
                    }
                    resultData = response.data;
                    // Rank profiles are only fetched when the page is shown, since they serve only
                    // to fill the visible rank list.
                    if (showResult) {
                        fetchRankUserInfo();
                    }
                    if (resultWindow != null && showResult) {
                        resultWindow.showResultData(resultData);
                    }
                    // The score update goes out for silent and visible uploads alike, so other
                    // parts of the app learn the new score either way.
                    NotificationCenter.getGlobalInstance().notify(new Notification(NotificationIdDef.SINGLE_GAME_SCORE_UPDATE, response.data));
                } else {
                    if (RuntimeContext.sIsDebuggable) {
                        ToastUtils.showToast(mContext, StringUtils.formatWitUSLocal("something error,please contact developer, error message: %s", originResponse), Toast.LENGTH_SHORT);
                    }
                    // A failed or empty reply falls back to the local record unless the fallback
                    // already showed it; a successful reply still replaces what the fallback
                    // showed.
                    if (!scoreShown) {
                        handleResultJson(record, showResult);
                    }
                }
            }
        });
    }

    /**
     * Builds a score-only result from the game's own record. It expects a shape like
     * {"result":{"jifen":["120"]}}; the first element is parsed with 0 as the fallback, giving a
     * score of 120 here.
     */
    private void handleResultJson(String json, boolean showResult) {
        // The dialog is closed first because this also runs as the 1500 ms fallback while the
        // request is still pending.
        dismissProgressDialog();
        if (StringUtils.isEmpty(json)) {
            if (showResult) {
                exitGame();
            }
            return;
        }

        try {
            JSONObject jsonObject = JsonParser.obtainJSONObject(json);
            // With org.json, getJSONObject and getJSONArray throw when the key is missing, so such
            // records end in the catch block below.
            JSONObject resultObj = jsonObject.getJSONObject("result");
            if (resultObj == null) {
                return;
            }
            JSONArray scoreJsonArray = resultObj.getJSONArray("jifen");
            if (scoreJsonArray == null) {
                return;
            }
            String jifen = scoreJsonArray.getString(0);
            resultData = new SingleGameResultData();
            resultData.score = StringUtils.parseInt(jifen, 0);
            if (resultWindow != null && showResult) {
                resultWindow.showResultData(resultData);
                // Marking the score as shown keeps a later failed reply from parsing the same
                // record again.
                scoreShown = true;
            }
            NotificationCenter.getGlobalInstance().notify(new Notification(NotificationIdDef.SINGLE_GAME_SCORE_UPDATE, resultData));
        } catch (Exception e) {
            e.printStackTrace();
            MLog.error(TAG, "parse json error: %s", e.getMessage());
            // A record that cannot be parsed leaves a visible page with nothing to show, so the
            // game is exited, posted to the main thread.
            if (showResult) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        exitGame();
                    }
                });
            }
        }
    }

    /**
     * Posted with a 500 ms delay so quick replies finish without a dialog flashing up;
     * dismissProgressDialog removes it if it has not run.
     */
    private Runnable progressDialogTask = new Runnable() {
        @Override
        public void run() {
            if (mDialogLinkManager != null) {
                mDialogLinkManager.showDialog(new ProgressDialog());
            }
        }
    };

    /**
     * Runs 1500 ms after a visible upload starts and shows the locally parsed score when the
     * server has not answered yet; it reads the fields because it takes no parameters.
     */
    private Runnable retryUploadTask = new Runnable() {
        @Override
        public void run() {
            handleResultJson(resultRecord, retryShowResult);
        }
    };

    private void showProgressDialogDelayed() {
        YYTaskExecutor.postToMainThread(progressDialogTask, 500L);
    }

    public void dismissProgressDialog() {
        if (mDialogLinkManager != null) {
            mDialogLinkManager.dismissDialog();
        }
        // Removing the task as well as dismissing covers both cases: the dialog is already
        // showing, or it is still waiting to be posted.
        YYTaskExecutor.removeTask(progressDialogTask);
    }

    private void exitGame() {
        // Cleared so the next result page can show a locally parsed score again.
        scoreShown = false;
        IGameCenterService gameCenterService = getServiceManager().getService(IGameCenterService.class);
        // Leaves the game, tells listeners the result page closed, and pops the window if one was
        // pushed, in that order.
        gameCenterService.leaveCurrentGame(null);
        sendMessage(GameMessageDef.SINGLE_GAME_RESULT_EXIT);
        if (resultWindow != null) {
            mWindowMgr.popWindow(false, resultWindow);
        }
    }


    private void fetchRankUserInfo() {
        if (resultData == null) {
            return;
        }
        // Without rank entries there are no users to look up and the rank list keeps its server
        // values.
        if (resultData.ranks == null || resultData.ranks.size() == 0) {
            return;
        }

        List<Long> userIdList = new ArrayList<>();

        for (SingleGameResultRankItem item : resultData.ranks) {
            if (item != null) {
                // Null rank entries are skipped; duplicate uids are kept as they are in the
                // request.
                userIdList.add(item.uid);
            }
        }
        if (userIdList.isEmpty()) {
            return;
        }

        IUserInfoService userInfoService = getServiceManager().getService(IUserInfoService.class);
        if (userInfoService == null) {
            return;
        }
        userInfoService.getUserInfo(userIdList, new OnProfileListCallback() {
            public void onUISuccess(List<UserInfoBean> list) {
                // The window may have been detached and state reset while profiles loaded; then
                // the reply is dropped.
                if (resultData == null) {
                    return;
                }
                MLog.info(TAG, "[getUserInfo] onUISuccess: %s", list);
                if (list != null) {
                    for (UserInfoBean bean : list) {
                        fillRankUserInfo(resultData.ranks, bean);
                    }
                }
                // The list is refreshed even when no profiles came back, showing whatever the rank
                // items already hold.
                if (resultWindow != null) {
                    resultWindow.refreshRankList(resultData);
                }
            }

            public void onError(Call call, Exception e, int code) {
                MLog.info(TAG, "[getUserInfo] onError: ", e);
            }

            public void onResponseError(int code, String msg, String response) {
                MLog.info(TAG, "[getUserInfo] onResponseError: %s", msg);
            }
        });
    }

    /**
     * Copies avatar and nickname onto every rank item whose uid matches the user, so repeated uids
     * all get filled.
     */
    private void fillRankUserInfo(List<SingleGameResultRankItem> list, UserInfoBean user) {
        if (list == null || user == null) {
            return;
        }
        for (SingleGameResultRankItem item : list) {
            if (item != null && item.uid == user.getUid()) {
                item.avatar = user.getAvatar();
                item.name = user.getNick();
            }
        }
    }

    /**
     * Sent each time the window is shown, with the room id and gid known at that moment.
     */
    private void reportShowEvent() {
        IGameInfoService gameInfoService = getServiceManager().getService(IGameInfoService.class);
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024337").put("room_id", roomId).put("gid", currentGameId())
                .put("function_id", "show").put("page_id", "2")
                .put("token", gameInfoService.getAlgorithmTokenUrlencode()));
    }


    /**
     * Name this page gives as an ISharePage when it passes itself to the share dialog in
     * onShareClick.
     */
    public String getPageName() {
        return "single_game_result_page";
    }
}
