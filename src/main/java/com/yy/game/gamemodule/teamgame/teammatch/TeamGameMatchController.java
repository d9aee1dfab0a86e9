/*
 * Runs one team-game match session and picks one of three paths when the module starts: return to
 * a running game, show a mode picker for multi-mode games, or open the team page directly.
 * startMatch builds the match module through ModuleFactory. It must run before any code reads
 * matchModule.getServices(). openTeamMatchWindow then wraps those services in a single- or
 * multi-mode page module and shows its window. matchContext is state shared by the mode callbacks,
 * the page modules and game start. Exits go through exitTeamMatch, which tears down the match
 * module and the mode page, then ends the module.
 */
package com.yy.game.gamemodule.teamgame.teammatch;

import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.dialog.ProgressDialog;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.game.R;
import com.yy.game.gamemodule.GameLogger;
import com.yy.game.gamemodule.base.GameModuleController;
import com.yy.game.gamemodule.teamgame.modecenter.ModeCenterCallback;
import com.yy.game.gamemodule.teamgame.modecenter.ModeCenterController;
import com.yy.game.gamemodule.teamgame.modecenter.ModeCenterRequest;
import com.yy.game.gamemodule.teamgame.modecenter.model.ModeCenterAction;
import com.yy.game.gamemodule.teamgame.teammatch.interfaces.TeamMatchCallback;
import com.yy.game.gamemodule.teamgame.teammatch.module.MultiModeMatchModule;
import com.yy.game.gamemodule.teamgame.teammatch.module.SingleModeMatchModule;
import com.yy.game.gamemodule.teamgame.teammatch.module.TeamMatchModule;
import com.yy.game.gamemodule.teamgame.teammatch.protocol.callback.TeamMatchResultCallback;
import com.yy.game.gamemodule.teamgame.teammatch.provider.TeamMatchBaseProvider;
import com.yy.game.gamemodule.teamgame.teammatch.provider.TeamMatchProvider;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamGameService;
import com.yy.game.gamemodule.teamgame.teammatch.ui.TeamMatchWindow;
import com.yy.hiyo.game.base.TeamUserInfo;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;
import com.yy.hiyo.game.base.teamgame.TeamModeHelper;
import com.yy.hiyo.game.base.teamgame.utils.GameModeSP;
import com.yy.hiyo.game.service.IGameInviteService;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;
import com.yy.hiyo.game.service.protocol.ITeamMatchLifecycle;

import java.util.List;

/**
 * @ClassName TeamGameMatchController
 * @Description 组队游戏匹配处理
 */
public class TeamGameMatchController extends GameModuleController {


    /**************
     * 模式中心 start
     **************/
    // 模式中心controller
    private ModeCenterController modeCenterController;

    /**
     * Handles callbacks from the mode page. Both the select and the action path refill
     * matchContext for a fresh team: the team id is cleared and animation is turned off. Then they
     * open the team page.
     */
    private ModeCenterCallback modeCenterCallback = new ModeCenterCallback() {
        @Override
        public void onModeSelected(GameModeInfo modeInfo) {
            // Stops a second team page from opening when one is already the current window.
            if (getCurrentWindow() instanceof TeamMatchWindow) {
                MLog.info("TeamGameMatchController", "重复从模式选择页进入组队页");
                return;
            }
            // Returns silently if the match module or any service it needs is gone, for example
            // after exitTeamMatch has set matchModule to null.
            if(null == matchModule || null == matchModule.getServices() || null == matchModule.getServices().getTeamGameService() || null == matchModule.getServices().getReportService()){
                return ;
            }
            matchContext.setTeamId(null);
            matchContext.setMultiModeCode(modeInfo.getId());
            matchContext.setWithAnim(false);
            ModeCenterAction modeCenterAction = new ModeCenterAction(3);
            // The action is stored in matchContext, and the page module later receives that
            // context in prepare.
            matchContext.setExt(modeCenterAction);
            TeamGameService service = matchModule.getServices().getTeamGameService();
            service.onGameModeChanged(modeInfo.getId());
            // onGameModeChanged runs first so that getGameModeInfo returns the newly chosen
            // mode.
            matchModule.getServices().getReportService().updateMode(service.getGameModeInfo());
            openTeamMatchWindow();
            // Saves the chosen mode under the game id, so that onModeAction can read it back with
            // getGameSelectedMode.
            GameModeSP.setGameSelectedMode(matchContext.getGameInfo().getGid(), modeInfo.getId());
        }

        @Override
        public void onModeAction(ModeCenterAction action) {
            // A null action is ignored and the mode page stays open.
            if (action == null) {
                return ;
            }
            if (getCurrentWindow() instanceof TeamMatchWindow) {
                MLog.info("TeamGameMatchController", "重复从模式选择页进入组队页");
                return;
            }
            // Reuses the last saved mode for this game. If findAvailModeById does not list that
            // mode as available, it returns null and the action is dropped.
            int mode = GameModeSP.getGameSelectedMode(matchContext.getGameInfo().getGid());
            GameModeInfo info = matchContext.getGameInfo().getMultiModeInfo().findAvailModeById(mode);
            if (info == null) {
                return ;
            }
            matchContext.setTeamId(null);
            matchContext.setMultiModeCode(info.getId());
            matchContext.setExt(action);
            matchContext.setWithAnim(false);
            // The saved mode is applied first, and the report service then reads the updated mode
            // back from the same service.
            matchModule.getServices().getTeamGameService().onGameModeChanged(mode);
            TeamGameService service = matchModule.getServices().getTeamGameService();
            matchModule.getServices().getReportService().updateMode(service.getGameModeInfo());
            openTeamMatchWindow();
        }

        // Hiding the mode page needs no action here.
        @Override
        public void onHide() {

        }

        // Closing the mode page ends the whole match. The controller is destroyed and set to null
        // first, so exitTeamMatch does not destroy it a second time.
        @Override
        public void onClose() {
            if (null != modeCenterController) {
                modeCenterController.destroy();
                modeCenterController = null;
            }
            exitTeamMatch();
        }
    };
    /**************
     * 模式中心 end
     **************/

    private ModuleFactory moduleFactory;
    /**
     * Created on first use and then reused for the controller's lifetime.
     */
    private ModuleFactory getModuleFactory(){
        if(null == moduleFactory){
            moduleFactory = new ModuleFactory();
        }
        return moduleFactory;
    }

    /**
     * Multi-mode games get a TeamMatchProvider and all other games get a TeamMatchBaseProvider.
     * Both receive the same callback.
     */
    public class ModuleFactory {
        @NonNull
        TeamMatchModule createModule(final GameInfo gameInfo, final TeamMatchCallback callback) {
            if (TeamModeHelper.isMultiMode(gameInfo)) {
                return new TeamMatchProvider(getEnvironment(), callback);
            } else {
                return new TeamMatchBaseProvider(getEnvironment(), callback);
            }
        }
    }

    /**
     * The current session's match module. It is null before startMatch and after exitTeamMatch.
     */
    private TeamMatchModule matchModule;

    /**
     * The page module built on matchModule's services. openTeamMatchWindow replaces it each time
     * it builds a page, and exitTeamMatch clears it.
     */
    private SingleModeMatchModule matchModeModule;


    /**
     * 构造方法
     */
    public TeamGameMatchController(Environment environment, ITeamMatchLifecycle lifeCycle) {
        super(environment, lifeCycle);
    }


    /**
     * Each call builds a new module, initialises it with matchContext and starts reporting.
     * showModeCenter, openTeamMatchWindow and the room request all depend on the services it
     * creates.
     */
    private void startMatch() {
        GameInfo gameInfo = matchContext.getGameInfo();
        matchModule = getModuleFactory().createModule(gameInfo, matchCallback);
        matchModule.init(matchContext);
        matchModule.getServices().getReportService().start();
    }


    private void openTeamMatchWindow() {
        MLog.info("TeamGameMatchController", "openTeamMatchWindow");

        if (getCurrentWindow() instanceof TeamMatchWindow) {
            MLog.info("TeamGameMatchController", "重复进入组队页面");
            return;
        }

        // 进入组队匹配
        if (matchContext.getGameInfo() == null) {
            // Without game info no page type can be chosen, so the match exits and channel
            // recovery is requested.
            MLog.info("TeamGameMatchController", "onTeamMatchShowEvent game info=null");
            exitTeamMatch();
            return;
        }

        // The page module type follows the same multi-mode test that ModuleFactory uses, so the
        // page matches the provider.
        if (TeamModeHelper.isMultiMode(matchContext.getGameInfo())) {
            matchModeModule = new MultiModeMatchModule(getEnvironment(), matchModule.getServices(), matchCallback);
        } else {
            matchModeModule = new SingleModeMatchModule(getEnvironment(), matchModule.getServices(), matchCallback);
        }

        // If prepare returns false, the page cannot show and the session exits. If it returns
        // true, the page window is shown.
        if (matchModeModule.prepare(matchContext)) {
            onMatchModuleReady();
        } else {
            exitTeamMatch();
        }

    }

    /**
     * Receives events from the match module and the page modules, and turns them into game start
     * or exit.
     */
    private TeamMatchCallback matchCallback = new TeamMatchCallback() {
        @Override
        public void onRoomIdUpdate(String roomid) {
            TeamGameMatchController.this.updateRoomId(roomid);
        }

        // The mode id comes from the service's current mode for multi-mode games, or from the
        // game's team template otherwise. It stays 0 if neither is available. Example: a
        // single-mode game whose team template is 5 starts with modeid 5.
        @Override
        public void onMatchSuccess(String title, String gameID, final String roomId, String url, List<TeamUserInfo> loadingTeamUser) {
            if (null != matchModule && null != matchModule.getServices() && null != matchModule.getServices().getTeamGameService()) {
                int modeid = 0;
                if (TeamModeHelper.isMultiMode(matchContext.getGameInfo())) {
                    GameModeInfo modeInfo = matchModule.getServices().getTeamGameService().getGameModeInfo();
                    if (modeInfo != null) {
                        modeid = modeInfo.getId();
                    }
                } else {
                    GameInfo info = matchContext.getGameInfo();
                    if (info != null) {
                        modeid = info.getTeamTemplate();
                    }
                }


                TeamGameMatchController.this.startGame(title, gameID, modeid, roomId, url, loadingTeamUser);
            }

            // Once a match succeeds, the mode page is no longer needed.
            if (null != modeCenterController) {
                modeCenterController.destroy();
                modeCenterController = null;
            }
        }

        @Override
        public void onMatchError(int errorcode) {
            // Errors lead to an exit only when no mode page is held. While one is open, the error
            // causes no exit here.
            if (null == modeCenterController) {
                // 错误码7退出时不恢复频道
                if (errorcode == 7) {
                    // Passing false skips the checkNeedRecoveryChannel call in exitTeamMatch.
                    exitTeamMatch(false);
                } else {
                    exitTeamMatch();
                }
            }
        }

        @Override
        public void onExit() {
            exitTeamMatch();
        }
    };


    /**
     * The default exit asks for channel recovery.
     */
    private void exitTeamMatch() {
        exitTeamMatch(true);
    }

    /**
     * Order of teardown: destroy the match module, drop the page module, destroy the mode page,
     * optionally check channel recovery for matchContext's team id, then call exitModule.
     */
    private void exitTeamMatch(boolean needRecoveryChannel) {
        if (null != matchModule) {
            matchModule.destroy();
            matchModule = null;
        }
        if (matchModeModule != null) {
            matchModeModule = null;
        }
        // A mode page under the team page goes too, as its own close (onClose) takes it.
        if (null != modeCenterController) {
            modeCenterController.destroy();
            modeCenterController = null;
        }
        if (matchContext != null && needRecoveryChannel) {
            IGameInviteService gameInviteService = getServiceManager().getService(IGameInviteService.class);
            gameInviteService.getGameInviteToChannelService().checkNeedRecoveryChannel(matchContext.getTeamId());
        }
        exitModule();
    }


    @Override
    protected void onModuleStart() {
        // The base start runs first, then the notify toast is hidden before the path is chosen.
        super.onModuleStart();

        showHideNotifyToast();

        GameInfo gameInfo = matchContext.getGameInfo();
        //判断是返回游戏还是进入组队匹配
        if (matchContext.isBackToGame()) {
            //返回游戏
            handleBackToGame();
        } else if (TeamModeHelper.isMultiMode(gameInfo)) {
            //多模式游戏处理
            handleMultiModeTeamMatch();
        } else {
            //单模式游戏处理
            handleSingleModeTeamMatch();
        }

    }


    /**
     * 处理进入游戏组件的上下文
     */
    public void handleBackToGame() {
        GameLogger.log("teamGameMatch", "handleBackToGame");

        MLog.info("TeamGameMatchController", "获取游戏房间信息");
        // A progress dialog shows while room info loads, and both callback paths dismiss it.
        mDialogLinkManager.showDialog(new ProgressDialog());
        // startMatch must run here because the room service is reached through matchModule's
        // services.
        startMatch();
        matchModule.getServices().getRoomService().requestRoomInfo(new TeamMatchResultCallback() {
            @Override
            public void onSuccess(String gameID, String roomId, int modeid, String url, List<TeamUserInfo> teamUsers) {
                MLog.info("TeamGameMatchController", "获取游戏房间信息成功，gameid=%s,roomid=%s,url=%s", gameID, roomId, url);
                mDialogLinkManager.dismissDialog();
                // If any of gameID, roomId or url is empty, no game starts. The match ends either
                // way.
                if (FP.empty(gameID) || FP.empty(roomId) || FP.empty(url)) {
                } else {
                    matchContext.setRoomId(roomId);
                    matchContext.setUrl(url);
                    startGame("", gameID, modeid, roomId, url, teamUsers);
                }
                exitTeamMatch();
            }

            @Override
            public void onError(long error) {
                mDialogLinkManager.dismissDialog();
                MLog.info("TeamGameMatchController", "获取游戏房间信息失败，code=%d", error);
                // Only error 10000 shows a toast. Every error, including 10000, ends the match.
                if (error == 10000L) {
                    ToastUtils.showToast(mContext, ResourceUtils.getString(R.string.game_info_get_fail), Toast.LENGTH_SHORT);
                }
                exitTeamMatch();
            }
        });
    }



    /**
     * For a single-mode game the team template is used as the mode code, and the team page opens
     * at once.
     */
    public void handleSingleModeTeamMatch() {
        GameLogger.log("teamGameMatch", "handleSingleModeTeamMatch");

        matchContext.setMultiModeCode(matchContext.getGameInfo().getTeamTemplate());
        startMatch();
        openTeamMatchWindow();
    }


    public void handleMultiModeTeamMatch() {
        GameLogger.log("teamGameMatch", "handleMultiModeTeamMatch");

        GameInfo gameInfo = matchContext.getGameInfo();
        int modeCode = matchContext.getMultiModeCode();
        startMatch();
        // A mode code of -1 means no mode is chosen yet, so the mode page opens. It shares the
        // services that startMatch just built.
        if (modeCode == -1) {
            //弹出模式选择
            showModeCenter(matchContext);

        } else {
            //进入组队页面
            if(matchContext.getFrom() == GameContextDef.JoinFrom.FROM_HOME){
                // Coming from home, the code must name an available mode. An unavailable one
                // ends the match, as no page can open.
                GameModeInfo gameModeInfo = gameInfo.getMultiModeInfo().findAvailModeById(modeCode);
                // A mode that is not available ends the match here, before any mode is saved.
                if (gameModeInfo == null) {
                    exitTeamMatch();
                    return;
                }
                // The context gets the id from the found mode info.
                modeCode = gameModeInfo.getId();
                matchContext.setMultiModeCode(modeCode);
            }
            // The mode is saved for this game id even when the path did not come from home.
            GameModeSP.setGameSelectedMode(gameInfo.gid, modeCode);

            openTeamMatchWindow();

            // The team page is already open at this point, so any mode page still held is
            // destroyed.
            if (null != modeCenterController) {
                modeCenterController.destroy();
                modeCenterController = null;
            }
        }
    }

    private void onMatchModuleReady() {
        // Only called after prepare succeeds, so matchModeModule is set and ready to show.
        showModuleWindow(matchModeModule.getWindow());
    }

    /**
     * Posts MSG_HIDE_NOTIFY_TOAST through the framework message loop.
     */
    private void showHideNotifyToast() {
        Message msg = Message.obtain();
        msg.what = BaseMsgDef.MSG_HIDE_NOTIFY_TOAST;
        sendMessage(msg);
    }

    /**
     * The request carries the context's source and game info. The controller uses matchModule's
     * services, so startMatch must already have run.
     */
    private void showModeCenter(GameTeamMatchContext matchContext) {
        ModeCenterRequest request = new ModeCenterRequest(matchContext.mFrom);
        request.setGameInfo(matchContext.getGameInfo());
        modeCenterController = new ModeCenterController(getEnvironment(), request, matchModule.getServices(), modeCenterCallback);
        modeCenterController.show();
    }


}
