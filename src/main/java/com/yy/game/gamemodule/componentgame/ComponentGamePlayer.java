/*
 * Runs a game embedded in a host page. The host supplies, through a GameComponentContext, the view
 * container, a register for the player's function table, and a room bridge. On attach the player
 * registers ComponentGameFunc, keeps the bridge and attaches the view; it detaches the view when
 * the game stops. Exiting leaves the room at once but delays the actual exitGame call. If a game
 * result arrives within that delay, it cancels the pending exit and finishes the game with the
 * result instead. User cards open through the room bridge rather than the default profile card.
 */
package com.yy.game.gamemodule.componentgame;

import android.view.ViewGroup;

import com.yy.appbase.service.cocosproxy.CocosProxyType;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.Environment;
import com.yy.game.bean.GameDataModel;
import com.yy.game.gamemodule.BaseGameModule;
import com.yy.game.gamemodule.GameLogger;
import com.yy.game.gamemodule.base.BaseGameController;
import com.yy.game.gamemodule.base.gameview.ComponentGameView;
import com.yy.game.gamemodule.base.gameview.GameViewInterface;
import com.yy.game.gamemodule.common.GameProfileController;
import com.yy.game.module.gameload.GameLoadManager;
import com.yy.game.module.gameroom.ui.GameRoomView;
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomGameHandler;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.bean.GameComponentContext;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.callback.IComponentGameFunc;
import com.yy.hiyo.game.service.callback.IRoomGameBridge;
import com.yy.hiyo.game.service.protocol.IGameLifecycle;

import javax.annotation.Nonnull;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ComponentGamePlayer extends BaseGameController implements RoomGameHandler {
    /**
     * Package-private so ComponentGameFunc can clear it when the current context detaches. While
     * it is null, user card requests are dropped.
     */
    IRoomGameBridge roomGameBridge;
    private IComponentGameFunc gameFunc;

    public ComponentGamePlayer(Environment mEnv, IGameLifecycle gameLifecycle) {
        super(mEnv, gameLifecycle);
        gameFunc = new ComponentGameFunc(this);
    }

    @Override
    public int validateContext(GamePlayContext context) {
        // The context passes only when all four checks hold: it is a component context, it has a
        // non-empty URL, it has game info, and it has a host view callback. A pass returns 0;
        // anything else is logged and returns 1.
        if (context instanceof GameComponentContext
                && !StringUtils.isEmpty(context.getGameUrl())
                && context.getGameInfo() != null
                && ((GameComponentContext) context).gameViewCallback != null) {
            return 0;
        }
        GameLogger.log("componentGame", "输入参数错误：context:%s, gameUrl:%s, gameinfo:%s", context,
                context == null ? "" : context.getGameUrl(),
                context == null ? "" : context.getGameInfo());
        return 1;
    }

    @Override
    public void onGameAttached(@Nonnull @NotNull GamePlayContext gameContext) {
        super.onGameAttached(gameContext);
        // For a component context, the function table goes to the host's register exactly once.
        // The register reference is then cleared from the context and the room bridge is copied.
        if (gameContext instanceof GameComponentContext) {
            ((GameComponentContext) gameContext).gameFuncRegister.registerGameFunc(gameFunc);
            ((GameComponentContext) gameContext).gameFuncRegister = null;
            roomGameBridge = ((GameComponentContext) gameContext).roomGameBridge;
        }
        getGameViewController().attachContainer();
    }

    public ComponentGameView createGameView() {
        String windowTag = null;
        // The window tag comes only from a component context; for any other context the room view
        // gets null.
        if (this.gameContext instanceof GameComponentContext) {
            windowTag = ((GameComponentContext) gameContext).windowTag;
        }
        GameRoomView gameRoomView = new GameRoomView(windowTag) {
            @Override
            @Nullable
            public ViewGroup getCustomContainer() {
                return null;
            }

            @Override
            public void loadLoadingImage(RecycleImageView recycleImageView, int screenDire) {
                if (recycleImageView != null) {
                    // The loading image is looked up by the current game's gid.
                    GameLoadManager.getInstance().loadLoadingImage(recycleImageView, gameContext.getGameInfo().getGid(), screenDire);
                }
            }


        };

        return new ComponentGameView(gameRoomView, new ComponentGameView.ContainerProvider() {
            @Nullable
            @Override
            public ViewGroup getContainer() {
                YYFrameLayout container = null;
                // For any other kind of context, no container is returned.
                if (gameContext instanceof GameComponentContext) {
                    container = ((GameComponentContext) gameContext).gameViewCallback.getGameViewContainer();
                    // 释放对context的引用
                    ((GameComponentContext) gameContext).gameViewCallback = null;
                }
                return container;
            }
        });
    }

    @Override
    public synchronized void onGameStopped(GamePlayContext gameContext, int reasonCode) {
        super.onGameStopped(gameContext, reasonCode);
        getGameViewController().detachContainer();
    }

    @Override
    public void onExit() {
        // Removing before posting keeps at most one pending exit task. Repeated onExit calls
        // therefore restart the 500 ms delay instead of queueing several exits.
        YYTaskExecutor.removeRunnableFromMainThread(exitTask);
        YYTaskExecutor.postToMainThread(exitTask, 500);

        // The room is left right away, while exitGame waits for exitTask, or never runs if
        // onGameResult cancels the task first.
        getGameServices().getRoomService().getRoomExitHandler().exitRoom(gameContext.getRoomId());
        if (needsForceExit()) {
            // The gid is sent as null when the context has no game info.
            GameDataModel.instance.postGameForceExit(gameContext.getRoomId(), gameContext.getGameInfo() != null ? gameContext.getGameInfo().getGid() : null, 0, gameContext.mFrom.getId());
        }
    }

    @Override
    public void onGameOpened(GamePlayContext gameContext, int reasonCode) {
        super.onGameOpened(gameContext, reasonCode);
        if (reasonCode == 2) {
            setGameState(13);
        } else {
            setGameState(1);
        }
    }

    @Override
    public CocosProxyType[] getProxyTypes() {
        return new CocosProxyType[0];
    }

    @Override
    public BaseGameModule createGameDelegate() {
        return new ComponentGameModule(getEnvironment(), getGameServices().getGameCallHandler(), this);
    }

    @Override
    protected GameProfileController createUserCardController() {
        // Built once and reused. The override ignores gameInfo and skips uid 0, and it opens a
        // card only while a room bridge is set.
        if (userCardController == null) {
            userCardController = new GameProfileController(getEnvironment()) {
                @Override
                public void showUserCard(long uid, GameInfo gameInfo) {
                    if (roomGameBridge != null && uid != 0) {
                        roomGameBridge.openUserCard(uid);
                    }
                }
            };
        }
        return userCardController;
    }

    @Override
    public void onGameResult(int code, int retain) {
        // Cancels any exit task still pending from onExit, so the game ends through finishGame
        // with the result code rather than through exit code 1004.
        YYTaskExecutor.removeRunnableFromMainThread(exitTask);
        finishGame(code, retain, 2);
    }

    @NotNull
    @Override
    public GameInfo getGameInfo() {
        return getCurrentGameInfo();
    }

    @Nullable
    @Override
    public IRoomGameBridge getRoomGameBridge() {
        return roomGameBridge;
    }

    @Override
    public GameViewInterface getGameView() {
        // Builds a new view, with its own container provider, on every call.
        return createGameView();
    }

    /**
     * Posted by onExit with a 500 ms delay; onGameResult, or a later onExit, removes it first.
     */
    public Runnable exitTask = new YYTaskExecutor.RunnableEx() {
        @Override
        public void run() {
            exitGame(1004, 2);
        }
    };
}
