package com.yy.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.yy.appbase.service.IServiceManager;
import com.yy.base.env.RuntimeContext;
import com.yy.framework.core.Environment;
import com.yy.game.module.gamesource.GameSourceDialogPresenter;
import com.yy.hiyo.game.source.IGameSourceDialoger;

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
        // The game list page asks this one whether to remind of the room games take.
        services.setService(IGameSourceDialoger.class, new GameSourceDialogPresenter(mEnvironment.getDialogLinkManager()));
    }

    public Environment getEnvironment() {
        return mEnvironment;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mEnvironment.getWindowManager().onKeyEvent(keyCode, event) || super.onKeyUp(keyCode, event);
    }
}
