package com.yy.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.UserInfoService;
import com.yy.base.env.RuntimeContext;
import com.yy.framework.core.Environment;
import com.yy.game.gamemodule.GameCenterService;
import com.yy.game.gamemodule.cloudgame.toast.CloudGameToastController;
import com.yy.game.gamemodule.componentgame.ComponentGameFactory;
import com.yy.game.gamemodule.gameplayer.GamePlayerFactory;
import com.yy.hago.gamesdk.GameEngine;
import com.yy.hiyo.channel.base.RoomService;
import com.yy.hiyo.game.service.ICocosProxyService;
import com.yy.hiyo.game.service.IGameCenterService;

/**
 * Starts the game module: makes the framework's Environment over this Activity, then creates the
 * module's controllers and services and registers them, as the rest of the app would. It shows
 * nothing until a message, notification, service call, game call or server answer arrives.
 */
public class GameLauncherActivity extends Activity {
    private Environment mEnvironment;
    private GameCenterService mGameCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RuntimeContext.sApplicationContext = getApplicationContext();
        mEnvironment = new Environment(this);
        IServiceManager services = ServiceManagerProxy.getServiceManager();
        // Stand-ins of the game runtime and of other modules.
        services.setService(ICocosProxyService.class, new GameEngine());
        services.setService(RoomService.class, new RoomService());
        services.setService(IUserInfoService.class, new UserInfoService(mEnvironment.getDialogLinkManager()));
        // Game players, by game mode.
        mGameCenter = new GameCenterService(mEnvironment);
        mGameCenter.registerFactory(new GamePlayerFactory(mEnvironment, GameCenterService.MODE_OPEN_GAME));
        mGameCenter.registerFactory(new ComponentGameFactory(mEnvironment, GameCenterService.MODE_COMPONENT_GAME));
        services.setService(IGameCenterService.class, mGameCenter);
        new CloudGameToastController(mEnvironment);
    }

    public Environment getEnvironment() {
        return mEnvironment;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mEnvironment.getWindowManager().onKeyEvent(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (!mGameCenter.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
