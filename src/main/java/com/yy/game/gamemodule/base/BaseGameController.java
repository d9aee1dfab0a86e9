/*
 * Drives one game at a time through the GamePlayContext it stores. playGame validates the context,
 * then builds the view controller, the game module, the video controller and the common JS handler
 * module, registers the player's own game calls and reports the start to the IGameLifecycle.
 * finishGame releases the modules, unregisters those calls, clears the context and only then
 * reports finish and exit, so the lifecycle hears about a game that is already torn down. Whether
 * gameContext is non-null is the controller's record of a game being played. Subclasses supply
 * validation, the game module, the view and the hook methods.
 */
package com.yy.game.gamemodule.base;

import com.yy.appbase.core.DefaultController;
import com.yy.appbase.service.cocosproxy.CocosProxyType;
import com.yy.base.logger.MLog;
import com.yy.framework.core.Environment;
import com.yy.game.gamemodule.BaseGameModule;
import com.yy.game.gamemodule.SupportHandlerGameController;
import com.yy.game.module.appcallgamemodle.NotifyGameRouter;
import com.yy.game.module.jscallappmodule.handlers.comhandlers.officialMsg.GetSubscribeStatusHandler;
import com.yy.game.module.jscallappmodule.handlers.comhandlers.share.HagoShareHandler;
import com.yy.game.module.jscallappmodule.handlers.comhandlers.videohandlers.VideoCreateHandler;
import com.yy.game.module.jscallappmodule.handlers.comhandlers.videohandlers.VideoFinishHandler;
import com.yy.game.module.jscallappmodule.handlers.comhandlers.videohandlers.VideoPauseHandler;
import com.yy.game.module.jscallappmodule.handlers.comhandlers.videohandlers.VideoResumeHandler;
import com.yy.game.module.video.GameVideoController;
import com.yy.game.gamemodule.common.GameProfileController;
import com.yy.game.gamemodule.base.gameview.GameViewInterface;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack;
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.callback.ILeaveGameCallback;
import com.yy.hiyo.game.service.protocol.IGameLifecycle;

import org.json.JSONObject;

/**
 * The base of the game players: plays a context (validate, attach, start the game's JS call
 * handler module, open), and ends it with a result or an exit, telling the game lifecycle.
 */
public abstract class BaseGameController extends DefaultController implements GameLifecycleView {
    private static final String TAG = "BaseGameController";
    /**
     * Set by playGame once validation passes and cleared by finishGame. A null value makes
     * finishGame a no-op and getCurrentGameInfo return null.
     */
    protected GamePlayContext gameContext;
    /**
     * Created on first use by createUserCardController, then reused across games.
     */
    protected GameProfileController userCardController;
    private final IGameLifecycle gameLifecycle;
    private final GameServices gameServices = new GameServices();
    private final GameUrlResolver gameUrlResolver = new GameUrlResolver();
    /**
     * Rebuilt around getGameView() on every playGame, and null until the first game.
     */
    private GameViewController gameViewController;
    /**
     * Whatever createGameDelegate returned, which may be null, so every use is null-checked.
     */
    private BaseGameModule gameModule;
    /**
     * Created on every playGame that stores a context, so finishGame, which needs a context,
     * releases it without a null check.
     */
    private BaseGameModule commonModule;
    private GameVideoController videoController;
    /**
     * True from onGameOpened until finishGame, and read back by needsForceExit.
     */
    private boolean started;
    private int gameState;

    /**
     * The game's calls that the player serves: a tapped player's card ({"uid": n}), the game's
     * result ({"code": n, "retain": n}) and its exit.
     */
    private final IGameCallAppHandler[] gameCalls = {
            new EventHandler(CocosProxyType.openUserCard,
                    req -> createUserCardController().showUserCard(new JSONObject(req).getLong("uid"), getCurrentGameInfo())),
            new EventHandler(CocosProxyType.gameResult, req -> {
                // getInt throws when "code" is missing, and callApp then only logs the error, so
                // the game is not finished. A missing "retain" reads as 0, so {"code": 3} finishes
                // with code 3 and retain 0.
                JSONObject result = new JSONObject(req);
                onGameResult(result.getInt("code"), result.optInt("retain"));
            }),
            new EventHandler(CocosProxyType.gameExit, req -> onExit())};

    /** Serves a game's call by its event with an action on the request. */
    private static final class EventHandler implements IGameCallAppHandler {
        /**
         * Lets an action throw checked exceptions, which callApp catches and logs.
         */
        interface Action {
            void run(String req) throws Exception;
        }

        private final CocosProxyType event;
        private final Action action;

        EventHandler(CocosProxyType event, Action action) {
            this.event = event;
            this.action = action;
        }

        @Override
        public String getTypeCallback() {
            return "";
        }

        @Override
        public CocosProxyType getEventCallback() {
            return null;
        }

        @Override
        public String getType() {
            return "";
        }

        @Override
        public CocosProxyType getEvent() {
            // Each instance answers only to the one event it was built with.
            return event;
        }

        @Override
        public <E> void callApp(E reqJson, IComGameCallAppCallBack callback) {
            // A null request becomes the text "null", which new JSONObject rejects, so that
            // request also ends in the log.
            try {
                action.run(String.valueOf(reqJson));
            } catch (Exception e) {
                // Errors stay inside the handler: the game's call is dropped and nothing is
                // rethrown to the caller.
                MLog.error(TAG, e);
            }
        }
    }

    public BaseGameController(Environment environment, IGameLifecycle gameLifecycle) {
        super(environment);
        this.gameLifecycle = gameLifecycle;
    }

    @Override
    public int playGame(GamePlayContext context) {
        // A non-zero code is handed back unchanged, and nothing is stored or built for that
        // context.
        int code = validateContext(context);
        if (code != 0) {
            return code;
        }
        gameContext = context;
        // onStart runs before the view controller is built, so during it getGameViewController
        // still returns null or the previous game's controller.
        onStart();
        gameLifecycle.onPlayGameStart(context);
        // Built before onGameAttached, so that hook and every later step can reach the game view.
        gameViewController = new GameViewController(getEnvironment(), getGameView());
        onGameAttached(context);
        gameModule = createGameDelegate();
        if (gameModule != null) {
            gameModule.setGameInfo(context.getGameInfo());
        }
        // The container is read through a supplier each time it is needed, so it follows whatever
        // view the current view controller holds at that moment.
        videoController = new GameVideoController(getEnvironment(), new NotifyGameRouter(gameServices.getGameCallHandler()),
                () -> gameViewController.getGameView().getGameContainer());
        videoController.setGameInfo(context.getGameInfo());
        // createCommonHandlers hands videoController to the video handlers, and that field is
        // already set at this point.
        commonModule = new SupportHandlerGameController(getEnvironment(), gameServices.getGameCallHandler(), this::createCommonHandlers);
        commonModule.setGameInfo(context.getGameInfo());
        // The same handler instances are registered every time, so finishGame's removal loop
        // matches these registrations exactly.
        for (IGameCallAppHandler handler : gameCalls) {
            gameServices.getGameCallHandler().addGameCallAppHandler(handler);
        }
        // Loading is shown and then, through onGameOpened below, hidden again at once, unless a
        // subclass overrides onGameOpened.
        gameViewController.getGameView().showLoading(context.getGameInfo());
        // Passes reason 1 for this open made by playGame itself.
        onGameOpened(context, 1);
        return 0;
    }

    /**
     * Return 0 to accept the context. Any other value becomes playGame's return value, and no game
     * is set up.
     */
    public abstract int validateContext(GamePlayContext context);

    /**
     * Hook run once per playGame, after the context is stored and before the lifecycle is told of
     * the start.
     */
    public void onStart() {
    }

    /**
     * Hook run once the view controller exists and before the game module is created.
     */
    public void onGameAttached(GamePlayContext context) {
    }

    /** The game has loaded: reason 1 is a first open. */
    @Override
    public void onGameOpened(GamePlayContext context, int reasonCode) {
        // Marks the game as started so needsForceExit reads true until finishGame, then ends the
        // loading view and sets the view state running.
        setStartedState(true);
        gameViewController.getGameView().hideLoading();
        gameViewController.getGameViewState().start();
    }

    /**
     * Hook called from finishGame while the context, the game calls and the modules are all still
     * in place. reasonCode is the finish code.
     */
    public synchronized void onGameStopped(GamePlayContext context, int reasonCode) {
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onBackPressed(boolean isExiting) {
    }

    protected void showExitDialog() {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onGameResult(int code, int retain) {
        // A game's own result always finishes with type 1. exitGame supplies the other types, with
        // retain 0.
        finishGame(code, retain, 1);
    }

    @Override
    public void onLeaveGame(ILeaveGameCallback callBack) {
        // Read before exitGame, which clears gameContext, so the callback still receives the game
        // that was left.
        GamePlayContext context = gameContext;
        // Code 1004 and type 2 go to finishGame as they stand.
        exitGame(1004, 2);
        // When no game is playing, the callback is not called at all.
        if (callBack != null && context != null) {
            callBack.onGameLeaved(context.getGameInfo(), context);
        }
    }

    public void exitGame(int code, int type) {
        finishGame(code, 0, type);
    }

    /** Ends the game with its code: the view leaves, the JS call handlers stop, the lifecycle is told. */
    public void finishGame(int code, int retain, int type) {
        GamePlayContext context = gameContext;
        // Returns early when no game is playing, so a second finish, such as a result followed by
        // an exit, reaches the lifecycle only once.
        if (context == null) {
            return;
        }
        MLog.info(TAG, "finish game %s, code %d, retain %d, type %d", context.getGameInfo(), code, retain, type);
        // The hook runs first, so subclasses still see the handlers, the modules and the context.
        onGameStopped(context, code);
        for (IGameCallAppHandler handler : gameCalls) {
            gameServices.getGameCallHandler().removeGameCallAppHandler(handler);
        }
        if (gameModule != null) {
            gameModule.release();
        }
        commonModule.release();
        // Cleared before the lifecycle is told, so needsForceExit already reads false inside the
        // lifecycle callbacks.
        setStartedState(false);
        // Cleared before the lifecycle callbacks, so a playGame started from within them keeps its
        // new context. The local copy keeps the finished context for the two calls below.
        gameContext = null;
        // Finish is reported before exit, both with the same context and code.
        gameLifecycle.onPlayGameFinish(context, code);
        gameLifecycle.onGameExited(context, code);
    }

    /**
     * The JS call handlers that every game gets: official account, share, and videos over the game
     * (play, pause, resume, finish).
     */
    protected IGameCallAppHandler[] createCommonHandlers() {
        // Built anew on each call, with every video handler sharing this game's videoController.
        return new IGameCallAppHandler[]{new GetSubscribeStatusHandler(), new HagoShareHandler(),
                new VideoCreateHandler(videoController), new VideoPauseHandler(videoController),
                new VideoResumeHandler(videoController), new VideoFinishHandler(videoController)};
    }

    public abstract CocosProxyType[] getProxyTypes();

    /**
     * May return null, in which case playGame and finishGame skip the game module.
     */
    public abstract BaseGameModule createGameDelegate();

    /**
     * Called once per playGame to build that game's view controller.
     */
    public abstract GameViewInterface getGameView();

    /**
     * Lazily creates one card controller per player and reuses it across games.
     */
    protected GameProfileController createUserCardController() {
        if (userCardController == null) {
            userCardController = new GameProfileController(getEnvironment());
        }
        return userCardController;
    }

    public GameViewController getGameViewController() {
        return gameViewController;
    }

    public GameServices getGameServices() {
        return gameServices;
    }

    /**
     * Builds a new handler on every call, over the proxy service looked up at that moment.
     */
    public NotifyHandler getNotifyHandler() {
        return new NotifyHandler(gameServices.getGameCallHandler());
    }

    public GamePlayContext getCurrentPlayContext() {
        return gameContext;
    }

    /**
     * Same as getCurrentPlayContext. Both return null once finishGame has run.
     */
    public GamePlayContext getPlayContext() {
        return gameContext;
    }

    public GameInfo getCurrentGameInfo() {
        return gameContext == null ? null : gameContext.getGameInfo();
    }

    public GameUrlResolver getGameUrlResolver() {
        return gameUrlResolver;
    }

    public void setStartedState(boolean started) {
        this.started = started;
    }

    /** A game that started and ends without its result is forced out on the server. */
    public boolean needsForceExit() {
        // True between onGameOpened and finishGame, unless a subclass calls setStartedState
        // itself.
        return started;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    public int getGameState() {
        return gameState;
    }
}
