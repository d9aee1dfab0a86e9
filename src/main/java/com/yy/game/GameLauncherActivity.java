package com.yy.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.yy.appbase.service.HonorService;
import com.yy.appbase.service.IHonorService;
import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.env.RuntimeContext;
import com.yy.framework.core.Environment;
import com.yy.game.gamemodule.base.GameAudioService;
import com.yy.game.gamemodule.base.GameCenterService;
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
        IServiceManager services = ServiceManagerProxy.getServiceManager();
        GameCenterService gameCenter = new GameCenterService(mEnvironment);
        services.setService(IGameCenterService.class, gameCenter);
        services.setService(IGameInfoService.class, gameCenter);
        services.setService(IGameAudioService.class, new GameAudioService(this));
        services.setService(IHonorService.class, new HonorService());
    }

    public Environment getEnvironment() {
        return mEnvironment;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mEnvironment.getWindowManager().onKeyEvent(keyCode, event) || super.onKeyUp(keyCode, event);
    }
}
