/*
 * Shows a win-streak result window after a game and cleans up after it. canShowStreakWin reads the
 * latest streak push from GameDataModel and caches it; winStreakData is assigned only there, so it
 * must run before showWindow for the default mode and the statistics to see the data. showWindow
 * stores the result and mode and pushes the window. onWindowAttach fills it according to the mode
 * and joins the voice room named by the result's session id. onWindowDetach drops the window,
 * leaves that room and unregisters the controller. The continue and exit actions notify the close
 * listener, and share actions are sent on as messages.
 */
package com.yy.game.module.streakwin;

import android.os.Message;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.core.DefaultWindowController;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.IUserInfoService;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.game.bean.GameDataModel;
import com.yy.game.module.streakwin.ui.StreakWinDialog;
import com.yy.hiyo.game.base.GameResultBean;
import com.yy.hiyo.game.base.helper.GameResultHelper;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.share.base.IIntlShareService;
import com.yy.hiyo.voice.base.roomvoice.AbsVoiceRoom;
import com.yy.hiyo.voice.base.roomvoice.IRoomManagerService;
import com.yy.hiyo.voice.base.roomvoice.RoomSlot;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import ikxd.gameresult.PKWinStreakPush;

import java.util.ArrayList;
import java.util.List;

public class StreakWinWindowController extends DefaultWindowController implements StreakWinCallback {
    private StreakWinDialog shareWindow;
    private PKWinStreakPush winStreakData;
    private boolean started = false;

    private StreakWinCloseListener closeListener;

    /**
     * Holds the session id of the shown result, used to join a voice room on attach; it is reset
     * to empty after leaving.
     */
    String roomId;
    IRoomManagerService roomManager;
    /**
     * Set by the join in onWindowAttach and used in onWindowDetach to leave that same room.
     */
    RoomSlot<AbsVoiceRoom> roomSlot;
    private GameResultBean gameResult;
    private int mode;
    private int pendingOption;

    public StreakWinWindowController(Environment environment, StreakWinCloseListener listener) {
        super(environment);
        this.closeListener = listener;
        roomManager = getServiceManager().getService(IRoomManagerService.class);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    public void showWindow(GameResultBean bean, int mode) {
        // When the streak window is already current, the call returns before storing anything, so
        // the earlier mode and result stay in effect.
        if (getCurrentWindow() instanceof StreakWinDialog) {
            return;
        }
        // The mode is stored even when the bean turns out to be null and nothing is shown.
        this.mode = mode;
        if (bean == null) {
            return;
        }
        this.gameResult = bean;
        roomId = bean.getSessionId();
        // An existing window instance is pushed again instead of building a new one with a new
        // helper.
        if (shareWindow == null) {
            final ShareDialogHelper helper = new ShareDialogHelper(getServiceManager().getService(IIntlShareService.class));
            shareWindow = new StreakWinDialog(mContext, helper, this);
            mWindowMgr.pushWindow(shareWindow, true);
        } else {
            mWindowMgr.pushWindow(shareWindow, true);
        }
    }

    @Override
    public Object handleMessageSync(Message msg) {
        return null;
    }

    public boolean canShowStreakWin(GameResultBean bean) {
        if (GameDataModel.instance.getWinStreakData() == null) {
            return false;
        }
        winStreakData = GameDataModel.instance.getWinStreakData();
        // The count includes the win just reported, so it is the stored streak plus one. For
        // example, a stored 4 gives 5, which is a milestone.
        int count = (int) (winStreakData.win_streak_count + 1);
        if (bean != null && GameResultHelper.imWin(bean) && isMilestone(count)) {
            return true;
        }
        return false;
    }

    /**
     * Milestones are 3, 5 and every multiple of 10. For example, 7 gives false and 20 gives true.
     */
    private static boolean isMilestone(int count) {
        return count == 3 || count == 5 || count % 10 == 0;
    }

    @Override
    public void onWindowHidden(AbstractWindow window) {
        super.onWindowHidden(window);
        // Hiding the streak window also removes it from the window stack, via popShareWindow.
        if (window == shareWindow) {
            popShareWindow(window);
        }
    }

    @Override
    public void onWindowDetach(AbstractWindow window) {
        super.onWindowDetach(window);
        // The field is cleared for any detached window, so the next showWindow builds a new
        // dialog.
        shareWindow = null;
        if (roomSlot != null) {
            // Leaves the room joined in onWindowAttach; roomId is cleared only when a slot
            // existed.
            getServiceManager().getService(IRoomManagerService.class).leaveRoom(roomSlot, 5);
            roomId = "";
        }
        // After detach the controller stops receiving dispatched messages.
        unregisterFromMsgDispatcher();
    }

    @Override
    public void onWindowShown(AbstractWindow window) {
        super.onWindowShown(window);
        if (winStreakData != null && gameResult != null) {
            // win_times uses the stored count plus one, the same figure canShowStreakWin tests.
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024413")
                    .put("function_id", "show")
                    .put("gid", gameResult.getGameID())
                    .put("win_times", String.valueOf(winStreakData.win_streak_count + 1)));
        }
    }

    @Override
    public int getWinStreakCount() {
        // Returns the stored count without the plus one used in the events and in the milestone
        // check.
        return winStreakData != null ? winStreakData.win_streak_count.intValue() : 0;
    }

    @Override
    public void onContinueClick() {
        if (closeListener != null) {
            closeListener.onCloseStreakWinWindow();
        }
        if (winStreakData != null && gameResult != null) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024413")
                    .put("function_id", "continue_click")
                    .put("gid", gameResult.getGameID())
                    .put("win_times", String.valueOf(winStreakData.win_streak_count + 1)));
        }
    }

    @Override
    public GameResultBean getGameResult() {
        return gameResult;
    }

    @Override
    public void onWindowAttach(AbstractWindow window) {
        super.onWindowAttach(window);
        if (shareWindow != null) {
            IUserInfoService infoService = getServiceManager().getService(IUserInfoService.class);
            UserInfoBean selfBean = infoService.getUserInfo(AccountUtil.getUid(), null);
            if (selfBean != null) {
                shareWindow.setUserInfo(selfBean);
            }
            // Mode 2 shows a list of three fixed games looked up by gid, and the list is empty if
            // the game info service is absent. Mode 3 shows the game-master view. Any other mode
            // shows the cached streak data.
            if (mode == 2) {
                IGameInfoService service = getServiceManager().getService(IGameInfoService.class);
                List spends = new ArrayList<>();
                if (service != null) {
                    spends.add(service.getGameInfoByGid("yangyangdazuozhan_yn"));
                    spends.add(service.getGameInfoByGid("feidao_yn"));
                    spends.add(service.getGameInfoByGid("ludoduliyouxi_yn"));
                }
                shareWindow.setGameList(3, spends);
            } else if (mode == 3) {
                shareWindow.showGameMaster(pendingOption);
            } else {
                if(winStreakData != null) {
                    shareWindow.setWinStreakData(winStreakData);
                }
            }
            // A room is joined on every attach that has a session id, and the slot is kept so
            // detach can leave it.
            if (StringUtils.isNotEmpty(roomId)) {
                roomSlot = getServiceManager().getService(IRoomManagerService.class).joinRoom(roomId, 1, null);
            }
        }
    }

    public void onWindowExitEvent(boolean back) {
        if (closeListener != null) {
            closeListener.onCloseStreakWinWindow();
        }
    }

    @Override
    public void shareStreakWin(int heads, boolean isHalf, int coin) {
        // The values are packed into the message as arg1 = coin, arg2 = 1 or 0 for isHalf, and obj
        // = boxed heads.
        sendMessage(BaseMsgDef.MSG_SHARE_STREAK_WIN, coin, isHalf ? 1 : 0, Integer.valueOf(heads));
    }

    @Override
    public void shareGameMaster(int maxWinTime, int totalCoin) {
        // arg1 carries totalCoin and arg2 carries maxWinTime.
        sendMessage(BaseMsgDef.MSG_SHARE_GAME_MASTER, totalCoin, maxWinTime);
    }

    private void popShareWindow(final AbstractWindow window) {
        // The window is captured before posting, so the delayed pop acts on that instance even if
        // shareWindow is cleared before the task runs.
        final StreakWinDialog checkWindow = shareWindow;
        if (window == shareWindow) {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (checkWindow != null) {
                        MLog.info("StreakWinController", "onWindowHidden_popWindow");
                        mWindowMgr.popWindow(false, checkWindow);
                    }
                }
            });

        }
    }

    /**
     * Implemented by the owner to learn when the user leaves the streak window, either through
     * continue or an exit event.
     */
    public interface StreakWinCloseListener {
        void onCloseStreakWinWindow();

    }
}
