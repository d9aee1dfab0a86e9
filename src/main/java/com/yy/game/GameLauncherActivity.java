package com.yy.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.UserInfoService;
import com.yy.base.env.RuntimeContext;
import com.yy.framework.core.Environment;
import com.yy.framework.core.NotificationCenter;
import com.yy.game.gamemodule.simplegame.single.list.SingleGameFloatingController;
import com.yy.game.gamemodule.simplegame.single.list.SingleGameListController;
import com.yy.game.msg.GameMessageDef;
import com.yy.hiyo.game.base.GameNotificationDef;
import com.yy.hiyo.game.kvomodule.GameInfoModule;
import com.yy.hiyo.game.service.GameAudioService;
import com.yy.hiyo.game.service.GameCenterService;
import com.yy.hiyo.game.service.GameInfoService;
import com.yy.hiyo.game.service.IGameAudioService;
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
        // The app's services and data modules that the module's jobs use (stand-ins).
        services.setService(IGameCenterService.class, new GameCenterService());
        services.setService(IGameInfoService.class, new GameInfoService());
        services.setService(IGameAudioService.class, new GameAudioService());
        services.setService(IUserInfoService.class, new UserInfoService());
        KvoModuleManager.registerModule(GameInfoModule.class, new GameInfoModule());

        // Single games: the list window and the excitation banner.
        new SingleGameListController(mEnvironment).registerMessage(GameMessageDef.OPEN_SINGLE_GAME_LIST);
        NotificationCenter.getGlobalInstance().registerObserver(GameNotificationDef.SINGLE_GAME_SHOW_TOAST_VIEW,
                new SingleGameFloatingController(mEnvironment));
    }

    public Environment getEnvironment() {
        return mEnvironment;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mEnvironment.getWindowManager().onKeyEvent(keyCode, event) || super.onKeyUp(keyCode, event);
    }
}
