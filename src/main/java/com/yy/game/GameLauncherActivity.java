package com.yy.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.yy.appbase.service.IServiceManager;
import com.yy.base.env.RuntimeContext;
import com.yy.framework.core.Environment;
import com.yy.game.gamemodule.activity.mpl.MplRankResultController;
import com.yy.game.gamemodule.activity.mpl.ResultEnterParams;
import com.yy.game.service.GameCenterService;
import com.yy.game.service.GameInfoService;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.protocol.GameLifeWrapper;
import com.yy.hiyo.share.base.IIntlShareService;
import com.yy.hiyo.share.base.IntlShareService;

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
        GameCenterService gameCenter = new GameCenterService();
        services.setService(IGameCenterService.class, gameCenter);
        services.setService(IGameInfoService.class, new GameInfoService());
        // The share module (stand-in).
        services.setService(IIntlShareService.class, new IntlShareService());

        // A finished MPL game (one with an "mpl_id") shows its rank result.
        final MplRankResultController mplResult = new MplRankResultController(mEnvironment);
        gameCenter.registerGameLifecycle(new GameLifeWrapper() {
            @Override
            public void onPlayGameFinish(GamePlayContext context, int finishType) {
                if (!"".equals(context.getExtendValue("mpl_id", "")) && context.getGameInfo() != null) {
                    mplResult.showResult(new ResultEnterParams(context, context.getRoomId(), context.getGameInfo().getGid()));
                }
            }
        });
    }

    public Environment getEnvironment() {
        return mEnvironment;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mEnvironment.getWindowManager().onKeyEvent(keyCode, event) || super.onKeyUp(keyCode, event);
    }
}
