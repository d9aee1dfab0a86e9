/*
 * Plays an opened game in one of two places. If the context carries an opener's callback, the game
 * goes into the container that callback supplies; otherwise the player pushes its own game window,
 * which it pops when the game stops. On attach it stores the callback, registers OpenGameFunc with
 * the context, resolves the game URL and room id, and then attaches the view. The room bridge and
 * the view container are both read from the stored callback. The game's calls into the app are
 * served by a delegate whose handler list merges room, web and callback handlers. Back presses and
 * exit requests run through GrowthExitChecker and ExitConfirmCallback.
 */
package com.yy.game.gamemodule.gameplayer;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.appbase.growth.GrowthMsgDef;
import com.yy.appbase.service.cocosproxy.CocosProxyType;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.utils.FP;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.game.gamemodule.BaseGameModule;
import com.yy.game.gamemodule.GameLogger;
import com.yy.game.gamemodule.SupportHandlerGameController;
import com.yy.game.gamemodule.base.BaseGameController;
import com.yy.game.gamemodule.base.gameview.ComponentGameView;
import com.yy.game.gamemodule.base.gameview.GameViewInterface;
import com.yy.game.gamemodule.componentgame.ComponentGameModule;
import com.yy.game.gamemodule.webgame.GameTopBar;
import com.yy.game.gamemodule.webgame.WebGameHandlerFactory;
import com.yy.game.growth.exit.GrowthExitChecker;
import com.yy.game.module.gameload.GameLoadManager;
import com.yy.game.module.gameroom.ui.GameRoomView;
import com.yy.game.module.jscallappmodule.handlers.roomhandlers.RoomGameHandler;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.module.ISupportHandler;
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.bean.OpenGameContext;
import com.yy.hiyo.game.service.callback.ILeaveGameCallback;
import com.yy.hiyo.game.service.callback.IOpenGameFunc;
import com.yy.hiyo.game.service.callback.IOpenPlayerCallback;
import com.yy.hiyo.game.service.callback.IRoomGameBridge;
import com.yy.hiyo.game.service.protocol.IGameLifecycle;

import javax.annotation.Nonnull;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GamePlayer extends BaseGameController implements WebGameHandlerFactory.WebGameCallAppHandler, RoomGameHandler {
    private ISupportHandler supportHandler;
    private IOpenPlayerCallback playerCallback;
    private IOpenGameFunc gameFunc;
    private SupportHandlerGameController gameDelegate;
    /**
     * Set only when this player paused a running game because it went to the background, so only
     * that pause is undone when the game becomes visible again.
     */
    private boolean pausedForBackground = false;
    /**
     * Holds a window only between attach and stop, and only for games attached without an opener's
     * callback.
     */
    private DefaultWindow gameWindow;

    public GamePlayer(Environment mEnv, IGameLifecycle gameLifecycle) {
        super(mEnv, gameLifecycle);
        gameFunc = new OpenGameFunc(this);
    }

    @Override
    public void onStart() {
        setStartedState(false);
    }

    @Override
    public int validateContext(GamePlayContext context) {
        // Only game info is required here; unlike ComponentGamePlayer, a URL or view callback is
        // not checked.
        if (context.getGameInfo() != null) {
            return 0;
        }
        GameLogger.log("componentGame", "输入参数错误：context:%s, gameUrl:%s, gameinfo:%s", context,
                context == null ? "" : context.getGameUrl(),
                context == null ? "" : context.getGameInfo());
        return 1;
    }

    @Override
    public CocosProxyType[] getProxyTypes() {
        return new CocosProxyType[0];
    }

    @Override
    public BaseGameModule createGameDelegate() {
        GamePlayContext playContext = getPlayContext();
        // The delegate is built once, and only for an OpenGameContext. Until that happens, this
        // returns null.
        if (gameDelegate == null && playContext instanceof OpenGameContext) {
            gameDelegate = new SupportHandlerGameController(getEnvironment(), getGameServices().getGameCallHandler()
                    , createSupportHandler((OpenGameContext) playContext));
        }
        return gameDelegate;
    }

    private ISupportHandler createSupportHandler(OpenGameContext playContext) {
        // The provider is cached together with the context it was first created with. The handler
        // arrays, however, are rebuilt on each getSupportHandler call and read playerCallback at
        // that moment.
        if (supportHandler == null) {
            supportHandler = () -> {
                IGameCallAppHandler[] roomHandlers = null;
                // Room handlers are added only when the opener's callback asks for them.
                if (playerCallback != null && playerCallback.needSupportRoomHandler()) {
                    roomHandlers = new ComponentGameModule(getEnvironment(), getGameServices().getGameCallHandler(), this).getSupportHandler();
                }

                //web的option
                IGameCallAppHandler[] webGameHandlers = null;
                // Only game type 2 gets the WebGameHandlerFactory handlers.
                if (playContext.getGameInfo().getGameType() == 2) {
                    webGameHandlers = new WebGameHandlerFactory(getEnvironment(), getGameServices().getGameCallHandler(), this).getSupportHandler();
                }

                //playerCb的option
                IGameCallAppHandler[] cbGameHandlers = null;
                // Extra handlers come from the opener's own support handler, if it has one.
                if (playerCallback != null && playerCallback.getSupportHandler() != null) {
                    cbGameHandlers = playerCallback.getSupportHandler().getSupportHandler();
                }

                //合并
                IGameCallAppHandler[] handlers = mergeHandlers(roomHandlers, webGameHandlers, cbGameHandlers);
                if (handlers != null) {
                    return handlers;
                }
                return new IGameCallAppHandler[0];
            };
        }

        return supportHandler;
    }

    private IGameCallAppHandler[] mergeHandlers(IGameCallAppHandler[] roomHandlers,
                                                IGameCallAppHandler[] webHandlers,
                                                IGameCallAppHandler[] callbackHandlers) {
        // Copies in fixed order: room, then web, then callback handlers. For example, 2 room
        // handlers, an empty web array and 3 callback handlers give 5 slots: room at 0–1, callback
        // at 2–4.
        IGameCallAppHandler[] merged = new IGameCallAppHandler[FP.size(roomHandlers) + FP.size(webHandlers) + FP.size(callbackHandlers)];
        int index = 0;

        if (roomHandlers != null) {
            for (IGameCallAppHandler proxyHandler : roomHandlers) {
                merged[index++] = proxyHandler;
            }
        }

        if (webHandlers != null) {
            for (IGameCallAppHandler webGameHandler : webHandlers) {
                merged[index++] = webGameHandler;
            }
        }

        //添加option..
        if (callbackHandlers != null) {
            for (IGameCallAppHandler optionHandler : callbackHandlers) {
                merged[index++] = optionHandler;
            }
        }
        return merged;
    }

    @Override
    public void onGameAttached(@Nonnull @NotNull GamePlayContext gameContext) {
        super.onGameAttached(gameContext);
        // Stored before anything below uses it. getRoomGameBridge, the support handlers and the
        // view container all read this field; a game without an opener's callback has none.
        this.playerCallback = gameContext instanceof OpenGameContext ? ((OpenGameContext) gameContext).iOpenPlayerCallback : null;
        // The message handler, the function table, the URL and the room id are set up only for an
        // OpenGameContext.
        if (gameContext instanceof OpenGameContext) {
            if (this.playerCallback != null && this.playerCallback.getGameMessageHandler() != null) {
                getGameServices().getGameCallHandler().addGameTypeMessageHandler(this.playerCallback.getGameMessageHandler());
            }
            ((OpenGameContext) gameContext).gameFuncRegister.registerGameFunc(gameFunc);
            // The URL is resolved from the game info's module URL, and the room id is then read
            // from the same resolver.
            this.gameContext.setGameUrl(getGameUrlResolver().resolveGameUrl(this.gameContext.getGameInfo().getModulerUrl()));
            this.gameContext.setRoomId(getGameUrlResolver().getRoomId());
        }
        if (playerCallback == null) {
            // No opener's container (a single game, or a PK game after a match): the game shows
            // in the game center's game window, popped when the game stops.
            gameWindow = new DefaultWindow(mContext, this, "GameWindow");
            gameWindow.setWindowType(103);
            mWindowMgr.pushWindow(gameWindow, false);
        }
        // Runs after the window push, because for a game without a callback the container provider
        // reads gameWindow.
        getGameViewController().attachContainer();
    }

    /** The back key in the game window goes to the player: its exit check and dialog. */
    @Override
    protected boolean onWindowBackKeyEvent() {
        onBackPressed(true);
        return true;
    }

    @Override
    public void onGameOpened(GamePlayContext context, int reasonCode) {
        super.onGameOpened(context, reasonCode);
        // The top bar is added only when the view has a container page, and it uses the opened
        // context's gid.
        ViewGroup page = getGameViewController().getGameView().getGameContainer();
        if (page != null) {
            showTopBar(page, context.getGameInfo().getGid());
        }
    }

    /** The open game's page shows its top bar: the shortcut experiment decides on its badge, and a tap opens its dialog. */
    protected void showTopBar(ViewGroup page, String gid) {
        GameTopBar bar = new GameTopBar(page.getContext());
        bar.getShortcutEntrance().setOnClickListener(v -> GrowthExitChecker.send(GrowthMsgDef.GAME_SHORTCUT_DIALOG_SHOW, gid, null));
        // The bar is on the page before the entrance-show message carries it to the receiver.
        page.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GrowthExitChecker.send(GrowthMsgDef.GAME_SHORTCUT_ENTRANCE_SHOW, gid, bar);
    }

    @Override
    public synchronized void onGameStopped(GamePlayContext gameContext, int reasonCode) {
        super.onGameStopped(gameContext, reasonCode);
        getGameViewController().detachContainer();
        // Popped only when this player pushed a window. The field is then cleared, so a second
        // stop does not pop it again.
        if (gameWindow != null) {
            mWindowMgr.popWindow(false, gameWindow);
            gameWindow = null;
        }
    }

    @Override
    public void onLeaveGame(ILeaveGameCallback callBack) {
        super.onLeaveGame(callBack);
    }

    @Override
    public void onExit() {
        // Exits at once with code 1004, with no delay or exit check.
        exitGame(1004, 2);
    }

    /**
     * 前后台状态变化
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The flag makes both transitions act once. Hiding pauses only a running game, and only if
        // it is not already paused by this player. Showing resumes only a game this player paused,
        // so a game paused by anything else stays paused.
        if (visible) {
            if (!getGameViewController().getGameViewState().isRunning()) {
                if (pausedForBackground) {
                    pausedForBackground = false;
                    getGameViewController().getGameViewState().resumeGame();
                }
            }
        } else {
            if (getGameViewController().getGameViewState().isRunning()) {
                if (!pausedForBackground) {
                    pausedForBackground = true;
                    getGameViewController().getGameViewState().pauseGame();
                }
            }
        }
    }

    @Override
    public void onGameResult(int code, int retain) {
        // No exit task is pending here, so the result goes straight to finishGame.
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
        if (this.playerCallback != null) {
            return playerCallback.getRoomGameBridge();
        }
        return null;
    }

    @Override
    public void onBackPressed(boolean isExiting) {
        // With true, the exit check runs and may show a dialog. With false, the game exits at once
        // with code 1002, skipping both the check and the exit recommendation.
        if (isExiting) {
            showExitDialog();
        } else {
            exitGame(1002, 2);
        }
    }

    @Override
    protected void showExitDialog() {
        // An empty gid goes to the check when there is no context or no game info.
        String gid = "";
        if (gameContext != null && gameContext.getGameInfo() != null) {
            gid = gameContext.getGameInfo().getGid();
        }
        GrowthExitChecker.check(gid, new ExitConfirmCallback(this, gid));
    }

    @Override
    public void onGameEvent(@NotNull String event) {

    }

    public ComponentGameView createGameView() {
        GameRoomView gameRoomView = new GameRoomView(null) {
            @Override
            @Nullable
            public ViewGroup getCustomContainer() {
                return null;
            }

            // Both overrides below refresh this from gameContext. The loading image and loading
            // view appear only while showLoadingPage is true.
            OpenGameContext playContext = null;
            @Override
            public void loadLoadingImage(RecycleImageView recycleImageView, int screenDire) {
                if (gameContext instanceof OpenGameContext) {
                    playContext = (OpenGameContext) gameContext;
                }
                if (playContext != null && playContext.showLoadingPage && recycleImageView != null) {
                    GameLoadManager.getInstance().loadLoadingImage(recycleImageView, gameContext.getGameInfo().getGid(), screenDire);
                }
            }

            @Override
            public void showLoadingView(Context context, GameInfo gameInfo) {
                if (gameContext instanceof OpenGameContext) {
                    playContext = (OpenGameContext) gameContext;
                }
                if (playContext != null && playContext.showLoadingPage) {
                    super.showLoadingView(context, gameInfo);
                }
            }

        };

        return new ComponentGameView(gameRoomView, new ComponentGameView.ContainerProvider() {
            @NotNull
            @Override
            public ViewGroup getContainer() {
                // Uses the callback's container when an opener supplied one, otherwise the pushed
                // game window's base layer. The window must therefore already be pushed in the
                // no-callback case, as onGameAttached ensures.
                return playerCallback != null ? playerCallback.getGameViewContainer() : gameWindow.getBaseLayer();
            }
        });
    }

    @Override
    public GameViewInterface getGameView() {
        // Builds a new view, with its own container provider, on every call.
        return createGameView();
    }
}
