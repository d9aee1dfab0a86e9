/*
 * Builds the game module's whole runtime in onCreate: the framework Environment over this
 * Activity, the services put into its service manager, and controllers bound to message ids,
 * notifications or the game center's lifecycle. After that, all work is driven by those bindings.
 * Order matters in places: the GameEngine is registered before the proxy environment fetches it
 * back, and its file function is wrapped before the wrapper goes to GameCenterService. mGameCenter
 * also decides Back, while key-up events go to the window manager first.
 */
package com.yy.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.yy.appbase.core.DefaultController;
import com.yy.appbase.service.HonorService;
import com.yy.appbase.service.IHonorService;
import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.service.WebServiceStandIn;
import com.yy.appbase.shortcut.ShortcutModuleStandIn;
import com.yy.appbase.unifyconfig.UnifyConfig;
import com.yy.appbase.unifyconfig.config.TeamGameConfigData;
import com.yy.appbase.unifyconfig.config.TeamMultiGameConfigData;
import com.yy.base.env.RuntimeContext;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.UserInfoServiceStandIn;
import com.yy.framework.core.Environment;
import com.yy.framework.core.NotificationCenter;
import com.yy.game.gamemodule.simplegame.single.gameresult.SingleGameResultWindowController;
import com.yy.game.gamemodule.simplegame.single.list.SingleGameFloatingController;
import com.yy.game.service.GameResultShareService;
import com.yy.hiyo.game.service.IGameResultShareService;
import com.yy.game.gamemodule.simplegame.single.list.SingleGameListController;
import com.yy.hiyo.game.base.GameNotificationDef;
import com.yy.game.bean.GameDataModel;
import com.yy.game.gamemodule.base.GameAudioService;
import com.yy.game.gamemodule.argame.ArGameController;
import com.yy.game.gamemodule.cloudgame.toast.CloudGameToastController;
import com.yy.game.gamemodule.common.ReportingFileFunction;
import com.yy.game.gamemodule.componentgame.ComponentGameFactory;
import com.yy.game.gamemodule.gameplayer.GamePlayerFactory;
import com.yy.game.gamerecom.GameExitRecomController;
import com.yy.game.module.gamesource.GameSourceDialogPresenter;
import com.yy.game.module.remotedebug.RemoteDebugController;
import com.yy.game.module.streakwin.StreakWinShareController;
import com.yy.game.module.streakwin.StreakWinWindowController;
import com.yy.game.msg.GameMessageDef;
import com.yy.game.gamemodule.pkgame.PkGameFactory;
import com.yy.game.service.GameCenterService;
import com.yy.game.service.GameOfficialMsgService;
import com.yy.game.growth.GameShortcutExperiment;
import com.yy.game.service.GameInfoService;
import com.yy.hago.gamesdk.GameEngine;
import com.yy.hiyo.channel.base.ChannelModuleStandIn;
import com.yy.hiyo.channel.base.IChannelCenterService;
import com.yy.hiyo.channel.base.IRoomService;
import com.yy.hiyo.game.base.config.GameShortCutConfig;
import com.yy.hiyo.game.kvomodule.GameInfoModule;
import com.yy.hiyo.game.base.GameResultBean;
import com.yy.hiyo.game.service.ICocosProxyService;
import com.yy.game.gameproxy.gamebaseservice.GameBaseService;
import com.yy.game.gameproxy.gamecallapp.GameCallAppProxy;
import com.yy.game.porxy.GameProxyEnvironment;
import com.yy.game.porxy.proxy.GameProxyHub;
import com.yy.game.gamemodule.activity.mpl.MplRankResultController;
import com.yy.game.gamemodule.activity.mpl.ResultEnterParams;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.protocol.GameLifeWrapper;
import com.yy.hiyo.game.service.IGameAudioService;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.IGameOfficialMsgService;
import com.yy.hiyo.game.service.GameTeamInviteServiceStandIn;
import com.yy.hiyo.game.service.IGameTeamInviteService;
import com.yy.hiyo.game.source.IGameSourceDialoger;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.share.base.IIntlShareService;
import com.yy.hiyo.sticker.IStickerService;
import com.yy.hiyo.sticker.StickerServiceStandIn;
import com.yy.hiyo.videorecord.IVideoRecordService;
import com.yy.hiyo.videorecord.VideoRecordStandIn;
import com.yy.hiyo.share.base.IntlShareServiceStandIn;
import com.yy.hiyo.voice.base.roomvoice.IRoomManagerService;
import com.yy.hiyo.videorecord.IVideoPlayService;
import com.yy.hiyo.videorecord.VideoPlayServiceStandIn;
import com.yy.hiyo.voice.base.roomvoice.RoomManagerStandIn;
import com.yy.game.gamemodule.teamgame.TeamMatchService;
import com.yy.game.service.GameInviteService;
import com.yy.hiyo.game.service.IGameInviteService;
import com.yy.hiyo.game.service.ITeamMatchService;

/**
 * Starts the game module: makes the framework's Environment over this Activity, then creates the
 * module's controllers and services and registers them, as the rest of the app would. It shows
 * nothing until a message, notification, service call, game call or server answer arrives.
 */
public class GameLauncherActivity extends Activity {
    /**
     * Set in onCreate, which Android runs before any key event reaches onKeyUp; onKeyUp uses it
     * without a null check.
     */
    private Environment mEnvironment;
    /**
     * Kept beyond onCreate because onBackPressed asks it first whether a game took Back.
     */
    private GameCenterService mGameCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GameVersion.getGamesDir reads this static field, so it is set before anything that may
        // build game paths.
        RuntimeContext.sApplicationContext = getApplicationContext();
        // Every controller and service below is given this one Environment, and through it they
        // share one service manager, window manager and dialog link manager.
        mEnvironment = new Environment(this);
        IServiceManager services = mEnvironment.getServiceManager();
        // Stand-ins for the other app modules (stubs/).
        services.setService(IUserInfoService.class, new UserInfoServiceStandIn(mEnvironment.getDialogLinkManager()));
        services.setService(IIntlShareService.class, new IntlShareServiceStandIn(this));
        services.setService(IGameTeamInviteService.class, new GameTeamInviteServiceStandIn());
        services.setService(IRoomManagerService.class, new RoomManagerStandIn());
        // One engine object serves as ICocosProxyService. The proxy environment near the end gets
        // it back by looking up that interface, so this registration must stay ahead of it.
        GameEngine engine = new GameEngine();
        services.setService(ICocosProxyService.class, engine);
        // The game runtime's file downloads go through the module, which reports them.
        ReportingFileFunction gameFiles = new ReportingFileFunction(engine.getFileFunction());
        engine.setFileFunction(gameFiles);
        services.setService(IVideoPlayService.class, new VideoPlayServiceStandIn());
        services.setService(IHonorService.class, new HonorService());
        services.setService(IGameAudioService.class, new GameAudioService(this));
        // From here the shared GameDataModel receives PKWinStreakPush notifications and keeps the
        // latest for getWinStreakData.
        ProtoManager.getInstance().registerNotify(GameDataModel.instance);

        // The game list page asks this one whether to remind of the room games take.
        services.setService(IGameSourceDialoger.class, new GameSourceDialogPresenter(mEnvironment.getDialogLinkManager()));
        // Win-streak sharing answers BaseMsgDef.SHOW_WINNING_STREAK_DIALOG, a framework-wide
        // message id rather than one of GameMessageDef's.
        new StreakWinShareController(mEnvironment).registerMessage(BaseMsgDef.SHOW_WINNING_STREAK_DIALOG);
        // Where the app handles a PK game's result: the win-streak window after a milestone win.
        final StreakWinWindowController streakWin = new StreakWinWindowController(mEnvironment,
                () -> mEnvironment.getWindowManager().popWindow(true));
        // Expects msg.obj to be a GameResultBean, since the cast throws on any other type. It
        // shows the streak window only for results that canShowStreakWin accepts; other results
        // pass without effect.
        new DefaultController(mEnvironment) {
            @Override
            public void handleMessage(Message msg) {
                GameResultBean result = (GameResultBean) msg.obj;
                if (streakWin.canShowStreakWin(result)) {
                    streakWin.showWindow(result, 1);
                }
            }
        }.registerMessage(GameMessageDef.PK_GAME_RESULT);
        new RemoteDebugController(mEnvironment).registerMessage(GameMessageDef.OPEN_REMOTE_DEBUG);
        services.setService(IGameInfoService.class, new GameInfoService());
        // Game players, by game mode.
        mGameCenter = new GameCenterService(mEnvironment, gameFiles);
        // Each factory is registered with its mode constant (open, component or PK), so games of
        // each mode have a player factory.
        mGameCenter.registerFactory(new GamePlayerFactory(mEnvironment, GameCenterService.MODE_OPEN_GAME));
        mGameCenter.registerFactory(new ComponentGameFactory(mEnvironment, GameCenterService.MODE_COMPONENT_GAME));
        mGameCenter.registerFactory(new PkGameFactory(mEnvironment, GameCenterService.MODE_PK_GAME));
        services.setService(IGameOfficialMsgService.class, new GameOfficialMsgService());
        // Published as IGameCenterService only after its three factories are in place, so a lookup
        // finds it with every mode's factory already registered.
        services.setService(IGameCenterService.class, mGameCenter);
        new CloudGameToastController(mEnvironment);
        // Single games: the result page, the list window and the excitation banner.
        services.setService(IGameResultShareService.class, new GameResultShareService());
        // One controller takes two messages: showing a single game's result and uploading its
        // record.
        SingleGameResultWindowController singleGameResult = new SingleGameResultWindowController(mEnvironment);
        singleGameResult.registerMessage(GameMessageDef.SHOW_SINGLE_GAME_RESULT);
        singleGameResult.registerMessage(GameMessageDef.UPLOAD_SINGLE_GAME_RECORD);
        new SingleGameListController(mEnvironment).registerMessage(GameMessageDef.OPEN_SINGLE_GAME_LIST);
        // Unlike the controllers around it, this one listens on the global NotificationCenter
        // instead of a message id.
        NotificationCenter.getGlobalInstance().registerObserver(GameNotificationDef.SINGLE_GAME_SHOW_TOAST_VIEW,
                new SingleGameFloatingController(mEnvironment));
        // One object answers lookups of both IChannelCenterService and IRoomService.
        ChannelModuleStandIn channelModule = new ChannelModuleStandIn();
        services.setService(IChannelCenterService.class, channelModule);
        services.setService(IRoomService.class, channelModule);
        new GameExitRecomController(mEnvironment).registerMessage(GameMessageDef.SHOW_GAME_EXIT_RECOMMEND);
        services.setService(IWebService.class, new WebServiceStandIn());
        // The shortcut check is registered with MsgDispatcher directly rather than through a
        // controller, and its handler is given this Activity.
        MsgDispatcher.getInstance().registerMessage(BaseMsgDef.MSG_CHECK_SHORTCUT_EXIST, new ShortcutModuleStandIn(this));
        // These go into process-wide registries (the KVO module manager and UnifyConfig) and an
        // experiment registration, not into the service manager.
        KvoModuleManager.addModule(GameInfoModule.class, new GameInfoModule());
        UnifyConfig.registerConfig(new GameShortCutConfig());
        new GameShortcutExperiment.GameShortcutExperimentCreator().register(mEnvironment);
        services.setService(IVideoRecordService.class, new VideoRecordStandIn());
        services.setService(IStickerService.class, new StickerServiceStandIn());
        new ArGameController(mEnvironment).registerMessage(GameMessageDef.OPEN_AR_GAME);
        services.setService(IGameInviteService.class, new GameInviteService());
        services.setService(ITeamMatchService.class, new TeamMatchService(mEnvironment));
        UnifyConfig.registerConfig(new TeamGameConfigData());
        UnifyConfig.registerConfig(new TeamMultiGameConfigData());

        // A finished MPL game (one with an "mpl_id") shows its rank result.
        final MplRankResultController mplResult = new MplRankResultController(mEnvironment);
        // The first of two lifecycle listeners on the game center; the proxy hub is registered
        // after it.
        mGameCenter.registerGameLifecycle(new GameLifeWrapper() {
            @Override
            public void onPlayGameFinish(GamePlayContext context, int finishType) {
                // An mpl_id that is absent (read with default "") or empty, or a context without
                // GameInfo, opens nothing. For example, mpl_id 7 with a null room id and gid g1
                // opens the page with roomId "" and gid g1.
                if (!"".equals(context.getExtendValue("mpl_id", "")) && context.getGameInfo() != null) {
                    String roomId = context.getRoomId() != null ? context.getRoomId() : "";
                    mplResult.showResult(new ResultEnterParams(context, roomId, context.getGameInfo().getGid()));
                }
            }
        });

        // The legacy game proxies over the game runtime: the app's notifications to a game, and its calls to the app.
        GameProxyEnvironment proxyEnvironment = new GameProxyEnvironment(services.getService(ICocosProxyService.class));
        // The proxy environment looks the engine up through the service manager, and the hub and
        // its GameBaseService share that one proxy environment.
        GameProxyHub proxyHub = new GameProxyHub(proxyEnvironment, new GameBaseService(mEnvironment, proxyEnvironment));
        // The app-call proxy is registered on the hub and is also given the hub itself.
        proxyHub.registerGameCalls(new GameCallAppProxy(mEnvironment, proxyHub));
        // The hub also hears the game center's lifecycle, registered after the MPL listener.
        mGameCenter.registerGameLifecycle(proxyHub);
        // Registered under its own class, not an interface, so lookups must use
        // GameProxyHub.class.
        services.setService(GameProxyHub.class, proxyHub);
    }

    /**
     * Returns the Environment made in onCreate; null before onCreate runs.
     */
    public Environment getEnvironment() {
        return mEnvironment;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The window manager sees the key first; super.onKeyUp runs only when it reports the key
        // unhandled.
        return mEnvironment.getWindowManager().onKeyEvent(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // A game gets Back first; the Activity's own Back handling, which finishes it by default,
        // runs only when the game center returns false.
        if (!mGameCenter.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
