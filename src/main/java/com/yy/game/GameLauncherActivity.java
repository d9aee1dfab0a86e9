package com.yy.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.Environment;
import com.yy.game.gamemodule.teamgame.TeamMatchService;
import com.yy.game.service.GameInfoService;
import com.yy.game.service.GameInviteService;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.IGameInviteService;
import com.yy.hiyo.game.service.ITeamMatchService;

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
        mEnvironment = new Environment(this);
        ServiceManagerProxy.getServiceManager().setService(IGameInfoService.class, new GameInfoService());
        ServiceManagerProxy.getServiceManager().setService(IGameInviteService.class, new GameInviteService());
        ServiceManagerProxy.getServiceManager().setService(ITeamMatchService.class, new TeamMatchService(mEnvironment));
    }

    public Environment getEnvironment() {
        return mEnvironment;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mEnvironment.getWindowManager().onKeyEvent(keyCode, event) || super.onKeyUp(keyCode, event);
    }
}
