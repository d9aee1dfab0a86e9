/*
 * Runs games by mode. registerFactory keeps one BaseGameFactory per mode, and playGame hands this
 * service to that factory to create a player. The player reports back through the lifecycle
 * methods here, which update the current player and the playing context, record plays, and pass
 * each event on to the registered lifecycles. The activity's start and stop reach the current
 * player as visibility changes. The PK matcher is created on the first matchGame, and a won match
 * returns through onMatchFinish to be played with the PK factory.
 */
package com.yy.game.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Message;

import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.logger.MLog;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.game.gamemodule.common.ReportingFileFunction;
import com.yy.game.gamemodule.loader.BaseGameLoader;
import com.yy.game.metric.MetricReporter;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.game.gamemodule.pkgame.match.PkGameMatcher;
import com.yy.game.gamemodule.base.BaseGameFactory;
import com.yy.game.gamemodule.base.GameLifecycleView;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.kvomodule.GameInfoModule;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.bean.GameMatchContext;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.bean.GameSelectContext;
import com.yy.hiyo.game.service.bean.PkGamePlayContext;
import com.yy.hiyo.game.service.callback.ILeaveGameCallback;
import com.yy.hiyo.game.service.callback.IMatchGameCallback;
import com.yy.hiyo.game.service.protocol.IGameLifecycle;
import com.yy.hiyo.game.service.protocol.IMatchGameLifecycle;
import com.yy.hiyo.voice.base.roomvoice.IRoomManagerService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The module's game center and game registry: a player factory per game mode; plays a context with
 * its mode's player, tells it when the app goes to background and back, leaves it, and tells the
 * registered lifecycles; starts 1v1 matches on its PK matcher, made on first use with itself as the
 * match lifecycle. The plays of games (start and length) are kept in GameInfoModule. The select page
 * is handed on as a message (obj = the context, arg1 = the game mode) to the controller registered
 * for it.
 */
public class GameCenterService implements IGameCenterService, IGameLifecycle, IMatchGameLifecycle {
    /**
     * Mode keys into mFactories; each factory is stored under its own getMode value.
     */
    public static final int MODE_OPEN_GAME = 1;
    public static final int MODE_COMPONENT_GAME = 2;
    public static final int MODE_PK_GAME = 3;
    public static final int MSG_TO_SELECT_PAGE = 0x5A0002;

    private final Map<Integer, BaseGameFactory> mFactories = new ConcurrentHashMap<>();
    /**
     * Iterating a copy-on-write list walks a snapshot, so registering or removing a lifecycle
     * during a fan-out does not disturb that loop.
     */
    private final List<IGameLifecycle> mLifecycles = new CopyOnWriteArrayList<>();
    private final Environment mEnvironment;
    /**
     * Set only when playGame returns 0 and cleared in onGameExited; the back key, visibility
     * changes and leave requests all go to it.
     */
    private GameLifecycleView mCurrentGame;
    /**
     * Context of the started game, held from onPlayGameStart until onGameExited; getCurPlayingGame
     * reads it.
     */
    private GamePlayContext mPlaying;
    /**
     * Created on the first matchGame call.
     */
    private PkGameMatcher mPkMatcher;
    private final ReportingFileFunction mGameFiles;

    /** The game's file downloads are reported through gameFiles while it plays. */
    public GameCenterService(Environment environment, ReportingFileFunction gameFiles) {
        mGameFiles = gameFiles;
        mEnvironment = environment;
        environment.getActivity().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Starts and stops of other activities are ignored, and nothing happens while no
                // game is current.
                if (activity == environment.getActivity() && mCurrentGame != null) {
                    mCurrentGame.onVisibilityChanged(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity == environment.getActivity() && mCurrentGame != null) {
                    mCurrentGame.onVisibilityChanged(false);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void registerFactory(BaseGameFactory factory) {
        // A second factory for the same mode replaces the first.
        mFactories.put(factory.getMode(), factory);
    }

    @Override
    public int playGame(GamePlayContext context, int gameMode) {
        BaseGameFactory factory = mFactories.get(gameMode);
        // An unknown mode returns 1 without creating a player.
        if (factory == null) {
            return 1;
        }
        GameLifecycleView game = factory.createGame(this);
        int code = game.playGame(context);
        // Only a 0 result makes the new player current; on failure the earlier current player, if
        // any, stays.
        if (code == 0) {
            mCurrentGame = game;
        }
        return code;
    }

    @Override
    public void matchGame(GameInfo info, GameMatchContext context, IMatchGameCallback callback) {
        if (mPkMatcher == null) {
            mPkMatcher = new PkGameMatcher(mEnvironment, this);
        }
        mPkMatcher.startGameMatch(info, context, callback);
    }

    @Override
    public void onMatchStart(GameInfo info, GameMatchContext context) {
        MLog.info("GameCenterService", "match start %s", info);
    }

    /** A won match (state 0) plays the matched game with the PK player, both players in the room's voice room. */
    @Override
    public void onMatchFinish(GameInfo info, GameMatchContext context, int state) {
        MLog.info("GameCenterService", "match finish %s state %d room %s", info, state, context.getRoomId());
        // Any non-zero state ends here, after only the log line.
        if (state != 0) {
            return;
        }
        PkGamePlayContext pk = new PkGamePlayContext(info, context.getFrom());
        pk.setRoomId(context.getRoomId());
        pk.setGameUrl(context.getGameUrl());
        pk.addAllExtendValue(context.getExtendData());
        pk.myUserInfoKS = context.getMyUserInfoKS();
        pk.otherUserInfoKS = context.getOtherUserInfoKs();
        // The game center is the opener here and calls nothing on the game.
        pk.gameFuncRegister = func -> { };
        // The voice room is looked up by the matched room id.
        pk.room = ServiceManagerProxy.getService(IRoomManagerService.class).getRoom(context.getRoomId());
        playGame(pk, MODE_PK_GAME);
    }

    /** Leaves the game being played; the callback is told even when there is none. */
    @Override
    public void leaveCurrentGame(ILeaveGameCallback callback) {
        // Read once into a local, so the null check and the call use the same player.
        GameLifecycleView game = mCurrentGame;
        if (game != null) {
            game.onLeaveGame(callback);
        } else if (callback != null) {
            // With no game, the callback gets null for both of its arguments straight away.
            callback.onGameLeaved(null, null);
        }
    }

    /** The back key goes to the game being played; false when there is none. */
    public boolean onBackPressed() {
        if (mCurrentGame == null) {
            return false;
        }
        // Always passes true and reports the key as handled while a game is current.
        mCurrentGame.onBackPressed(true);
        return true;
    }

    /** The player of the game being played, or null. */
    public GameLifecycleView getCurrentGame() {
        return mCurrentGame;
    }

    @Override
    public void registerGameLifecycle(IGameLifecycle lifecycle) {
        // A lifecycle that is already registered is not added again, so it is told of each event
        // only once.
        if (!mLifecycles.contains(lifecycle)) {
            mLifecycles.add(lifecycle);
        }
    }

    @Override
    public void toSelectPage(GameSelectContext context, int gameMode) {
        // arg2 is always 0.
        MsgDispatcher.getInstance().sendMessage(Message.obtain(null, MSG_TO_SELECT_PAGE, gameMode, 0, context));
    }

    @Override
    public void unRegisterGameLifecycle(IGameLifecycle lifecycle) {
        mLifecycles.remove(lifecycle);
    }

    @Override
    public GameInfo getCurPlayingGame() {
        // Null both before any game starts and after a game exits.
        return mPlaying == null ? null : mPlaying.getGameInfo();
    }

    /** Plays the game again with the open-game player. */
    @Override
    public void restartGame(GameInfo gameInfo, GamePlayContext context) {
        // Always uses MODE_OPEN_GAME, whatever mode the context was first played with, and the
        // result code is not returned.
        playGame(context, MODE_OPEN_GAME);
    }

    @Override
    public void onPreloadGame(GamePlayContext context) {
        for (IGameLifecycle lifecycle : mLifecycles) {
            lifecycle.onPreloadGame(context);
        }
    }

    @Override
    public void onLoadGameFinish(GamePlayContext context, int reason, DefaultWindow gameWindow) {
        for (IGameLifecycle lifecycle : mLifecycles) {
            lifecycle.onLoadGameFinish(context, reason, gameWindow);
        }
    }

    /** A game started: it is the one being played, and a local play record is counted. */
    @Override
    public void onPlayGameStart(GamePlayContext context) {
        // Set before the fan-out, so listeners that call getCurPlayingGame already see this game.
        mPlaying = context;
        // File downloads during play are reported as metrics, with the result turned into a string
        // and elapsedMs used as the cost.
        mGameFiles.setLoadInfo(new BaseGameLoader.GameLoadInfo((url, result, elapsedMs, extra) ->
                MetricReporter.report(url, elapsedMs, String.valueOf(result)), context.getGameInfo()));
        GameInfoModule playRecords = KvoModuleManager.getModule(GameInfoModule.class);
        // Play records are skipped when the module is not available.
        if (playRecords != null) {
            playRecords.recordPlay(context.getGameInfo());
            // The start time is in epoch milliseconds; onGameExited passes the end time the same
            // way.
            playRecords.onGameStart(context.getGameInfo().getGid(), System.currentTimeMillis());
        }
        for (IGameLifecycle lifecycle : mLifecycles) {
            lifecycle.onPlayGameStart(context);
        }
    }

    @Override
    public void onPlayGameFinish(GamePlayContext context, int code) {
        for (IGameLifecycle lifecycle : mLifecycles) {
            lifecycle.onPlayGameFinish(context, code);
        }
    }

    @Override
    public void onPreGameExit(GamePlayContext context) {
        for (IGameLifecycle lifecycle : mLifecycles) {
            lifecycle.onPreGameExit(context);
        }
    }

    @Override
    public void onGameExited(GamePlayContext context, int code) {
        // Cleared before the fan-out, so listeners see no current game and getCurPlayingGame
        // returns null.
        mCurrentGame = null;
        mPlaying = null;
        KvoModuleManager.getModule(GameInfoModule.class).onGameEnd(System.currentTimeMillis());
        // Download reporting stops together with the game.
        mGameFiles.setLoadInfo(null);
        for (IGameLifecycle lifecycle : mLifecycles) {
            lifecycle.onGameExited(context, code);
        }
    }
}
