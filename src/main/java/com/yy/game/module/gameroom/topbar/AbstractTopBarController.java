/*
 * Shared state for top bar controllers: the GameInfo last used, the active bar that forwarding
 * calls target, and a cache of bars keyed by screen direction. Subclasses choose which bar to
 * build and fill these fields.
 */
package com.yy.game.module.gameroom.topbar;

import android.view.View;

import com.yy.framework.core.Environment;
import com.yy.game.gamemodule.base.ui.BaseController;
import com.yy.hiyo.game.base.bean.GameInfo;

import java.util.HashMap;

public abstract class AbstractTopBarController<TopBar extends TopBarBase> extends BaseController implements TopBarContract {
    TopBar currentTopBar;

    GameInfo gameInfo;
    TopBarListener listener;

    // key = screenDire
    final HashMap<Integer, TopBar> topBarCache = new HashMap<>();

    public AbstractTopBarController(TopBarListener listener, Environment environment) {
        super(listener, environment);
        this.listener = listener;
    }


    public abstract View createTopBar(GameInfo pGameInfo);

    public abstract View createDefaultTopBar();

    /**
     * Returns null until a subclass has assigned a bar.
     */
    public TopBarBase getCurrentTopBar(){
        return currentTopBar;
    }
}
