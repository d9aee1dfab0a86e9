// Stand-in for the app's game center (which loads and runs games in the engine): keeps the game
// lifecycles and the game being played, and tells the lifecycles when a game starts, finishes,
// restarts or is left; starting a game counts a local play record.
package com.yy.hiyo.game.service;

import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.kvomodule.GameInfoModule;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.callback.ILeaveGameCallback;
import com.yy.hiyo.game.service.protocol.IGameLifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameCenterService implements IGameCenterService {
    private final List<IGameLifecycle> mLifecycles = new CopyOnWriteArrayList<>();
    private GamePlayContext mPlaying;

    @Override
    public void registerGameLifecycle(IGameLifecycle lifecycle) {
        if (!mLifecycles.contains(lifecycle)) {
            mLifecycles.add(lifecycle);
        }
    }

    @Override
    public void unRegisterGameLifecycle(IGameLifecycle lifecycle) {
        mLifecycles.remove(lifecycle);
    }

    @Override
    public GameInfo getCurPlayingGame() {
        return mPlaying == null ? null : mPlaying.getGameInfo();
    }

    /** The engine started the game: preload, load and start are told in turn. */
    public void startGame(GamePlayContext context) {
        mPlaying = context;
        GameInfoModule module = KvoModuleManager.getModule(GameInfoModule.class);
        if (module != null) {
            module.recordPlay(context.getGameInfo());
        }
        for (IGameLifecycle l : mLifecycles) {
            l.onPreloadGame(context);
        }
        for (IGameLifecycle l : mLifecycles) {
            l.onLoadGameFinish(context, 0, null);
        }
        for (IGameLifecycle l : mLifecycles) {
            l.onPlayGameStart(context);
        }
    }

    /** The game finished with the given result type. */
    public void finishGame(int resultType) {
        for (IGameLifecycle l : mLifecycles) {
            l.onPlayGameFinish(mPlaying, resultType);
        }
    }

    @Override
    public void restartGame(GameInfo gameInfo, GamePlayContext context) {
        startGame(context);
    }

    @Override
    public void leaveCurrentGame(ILeaveGameCallback callback) {
        GamePlayContext context = mPlaying;
        if (context == null) {
            return;
        }
        for (IGameLifecycle l : mLifecycles) {
            l.onPreGameExit(context);
        }
        mPlaying = null;
        for (IGameLifecycle l : mLifecycles) {
            l.onGameExited(context, 0);
        }
        if (callback != null) {
            callback.onGameLeaved(context.getGameInfo(), context);
        }
    }
}
