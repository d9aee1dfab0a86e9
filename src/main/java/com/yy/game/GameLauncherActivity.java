package com.yy.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.service.WebServiceStandIn;
import com.yy.appbase.shortcut.ShortcutModuleStandIn;
import com.yy.appbase.unifyconfig.UnifyConfig;
import com.yy.base.env.RuntimeContext;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Environment;
import com.yy.game.gamerecom.GameExitRecomController;
import com.yy.game.msg.GameMessageDef;
import com.yy.game.service.GameCenterService;
import com.yy.game.growth.GameShortcutExperiment;
import com.yy.game.service.GameInfoService;
import com.yy.hiyo.channel.base.ChannelModuleStandIn;
import com.yy.hiyo.channel.base.IChannelCenterService;
import com.yy.hiyo.channel.base.IRoomService;
import com.yy.hiyo.game.base.config.GameShortCutConfig;
import com.yy.hiyo.game.kvomodule.GameInfoModule;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.IGameInfoService;

/**
 * Starts the game module: makes the framework's Environment over this Activity, then creates the
 * module's controllers and services and registers them, as the rest of the app would. It shows
 * nothing until a message, notification, service call, game call or server answer arrives.
 */
public class GameLauncherActivity extends Activity {
    private Environment mEnvironment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RuntimeContext.sApplicationContext = getApplicationContext();
        mEnvironment = new Environment(this);
        IServiceManager services = mEnvironment.getServiceManager();
        services.setService(IGameInfoService.class, new GameInfoService());
        services.setService(IGameCenterService.class, new GameCenterService());
        ChannelModuleStandIn channelModule = new ChannelModuleStandIn();
        services.setService(IChannelCenterService.class, channelModule);
        services.setService(IRoomService.class, channelModule);
        new GameExitRecomController(mEnvironment).registerMessage(GameMessageDef.SHOW_GAME_EXIT_RECOMMEND);
        services.setService(IWebService.class, new WebServiceStandIn());
        MsgDispatcher.getInstance().registerMessage(BaseMsgDef.MSG_CHECK_SHORTCUT_EXIST, new ShortcutModuleStandIn(this));
        KvoModuleManager.addModule(GameInfoModule.class, new GameInfoModule());
        UnifyConfig.registerConfig(new GameShortCutConfig());
        new GameShortcutExperiment.GameShortcutExperimentCreator().register(mEnvironment);
    }

    public Environment getEnvironment() {
        return mEnvironment;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mEnvironment.getWindowManager().onKeyEvent(keyCode, event) || super.onKeyUp(keyCode, event);
    }
}
