/*
 * Keeps a list of the windows it shows for one team match, so it can update their room id and
 * close them all at exit. startModule must run first, since showing windows and starting the game
 * both read the stored match context.
 */
package com.yy.game.gamemodule.base;

import com.yy.appbase.core.DefaultWindowController;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.game.base.ITeamMatchWindow;
import com.yy.hiyo.game.base.TeamUserInfo;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;
import com.yy.hiyo.game.service.protocol.ITeamMatchLifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * A module that runs one team match for its owner: started with the match context, it shows its
 * windows, tells the owner the game to start, and closes its windows when it exits.
 */
public class GameModuleController extends DefaultWindowController {
    protected GameTeamMatchContext matchContext;
    private final ITeamMatchLifecycle mLifecycle;
    private final List<AbstractWindow> mWindows = new ArrayList<>();

    public GameModuleController(Environment environment, ITeamMatchLifecycle lifecycle) {
        super(environment);
        mLifecycle = lifecycle;
    }

    public void startModule(GameTeamMatchContext context) {
        matchContext = context;
        onModuleStart();
    }

    protected void onModuleStart() {
    }

    /** Shows a window of this module; exitModule closes it. */
    protected void showModuleWindow(AbstractWindow window) {
        mWindows.add(window);
        // Pushes with or without animation as the match context asks. Called before startModule,
        // this throws on the null context.
        mWindowMgr.pushWindow(window, matchContext.isWithAnim());
    }

    protected void updateRoomId(String roomId) {
        matchContext.setRoomId(roomId);
        // Only listed windows that implement ITeamMatchWindow are told. The context is updated
        // first, for the windows shown later.
        for (AbstractWindow window : mWindows) {
            if (window instanceof ITeamMatchWindow) {
                ((ITeamMatchWindow) window).updateRoomId(roomId);
            }
        }
    }

    protected void startGame(String title, String gameId, int modeId, String roomId, String url, List<TeamUserInfo> users) {
        mLifecycle.onStartGame(matchContext, title, gameId, modeId, roomId, url, users);
    }

    protected void exitModule() {
        for (AbstractWindow window : mWindows) {
            // Popped without animation, and the list is then cleared, so a later exit does not pop
            // them again.
            mWindowMgr.popWindow(false, window);
        }
        mWindows.clear();
        // The owner is told only after the windows are gone.
        mLifecycle.onModuleExit(matchContext);
    }
}
