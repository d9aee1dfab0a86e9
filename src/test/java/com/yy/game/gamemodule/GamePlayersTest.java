/*
 * Drives the game center through whole play sessions in both play modes. playGame, with
 * MODE_OPEN_GAME or MODE_COMPONENT_GAME, puts a game view into the context's container. The test
 * then plays the game's side through engine.gameCall and the app's side through the IOpenGameFunc
 * or IComponentGameFunc that the center hands to the context's gameFuncRegister. One bridge
 * records every room call in roomCalls, and a lifecycle wrapper registered in setUp records each
 * exit reason in exits. Assertions compare those lists as strings. playGame answers 0 when it
 * accepts a context and 1 when it refuses one.
 */
package com.yy.game.gamemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.cocosproxy.CocosProxyType;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.game.GameLauncherActivity;
import com.yy.game.gamemodule.base.BaseGameController;
import com.yy.game.service.GameCenterService;
import com.yy.hago.gamesdk.GameEngine;
import com.yy.hiyo.channel.base.ChannelModuleStandIn;
import com.yy.hiyo.channel.base.IRoomService;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.module.ISupportHandler;
import com.yy.hiyo.game.base.module.jscallappmodule.IComGameCallAppCallBack;
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler;
import com.yy.hiyo.game.service.ICocosProxyService;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.bean.GameComponentContext;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.hiyo.game.service.bean.OpenGameContext;
import com.yy.hiyo.game.service.callback.IComponentGameFunc;
import com.yy.hiyo.game.service.callback.IOpenGameFunc;
import com.yy.hiyo.game.service.callback.IOpenPlayerCallback;
import com.yy.hiyo.game.service.callback.IRoomGameBridge;
import com.yy.hiyo.game.service.protocol.GameLifeWrapper;
import com.yy.hiyo.game.service.bean.GamePlayContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamePlayersTest {
    private ActivityController<GameLauncherActivity> controller;
    private GameLauncherActivity activity;
    private IGameCenterService center;
    private GameEngine engine;
    /**
     * Exit reasons in the order onGameExited reported them, compared through toString, for example
     * [1002, 7, 1004].
     */
    private final List<Integer> exits = new ArrayList<>();
    /**
     * One string per bridge call: the kind or call type, then its argument.
     */
    private final List<String> roomCalls = new ArrayList<>();
    private IOpenGameFunc openFunc;
    private IComponentGameFunc componentFunc;

    /**
     * Shared by every context the helpers build, so room calls from any session land in the same
     * roomCalls list.
     */
    private final IRoomGameBridge bridge = new IRoomGameBridge() {
        @Override
        public void openUserCard(long uid) {
            roomCalls.add("card " + uid);
        }

        @Override
        public void changeGameContainerViewSize(String json) {
            roomCalls.add("size " + json);
        }

        @Override
        public void callRoom(String type, Object reqJson, IComGameCallAppCallBack callback) {
            roomCalls.add(type + " " + reqJson);
        }
    };

    @Before
    public void setUp() {
        // setup() takes the activity to resumed; the controller is kept so the background test can
        // pause, stop, start and resume it.
        controller = Robolectric.buildActivity(GameLauncherActivity.class).setup();
        activity = controller.get();
        center = ServiceManagerProxy.getService(IGameCenterService.class);
        // The cocos proxy is cast to GameEngine so tests can inject game calls with gameCall and
        // read what went to the game from engine.sent.
        engine = (GameEngine) ServiceManagerProxy.getService(ICocosProxyService.class);
        // This wrapper is the only thing that adds to exits.
        center.registerGameLifecycle(new GameLifeWrapper() {
            @Override
            public void onGameExited(GamePlayContext context, int reason) {
                exits.add(reason);
            }
        });
    }

    /**
     * Builds an open-game context for game g1 whose module URL carries roomId r9, which playGame
     * is expected to copy into the context's game URL and room id. roomHandlers decides whether
     * the bridge serves the game's room calls, and box receives the game view. The support and
     * message handlers are left null.
     */
    private OpenGameContext openContext(boolean roomHandlers, FrameLayout box) {
        GameInfo info = new GameInfo("g1", "Game One");
        info.setModulerUrl("https://game.example/g1?roomId=r9");
        OpenGameContext ctx = new OpenGameContext(info, GameContextDef.JoinFrom.FROM_HOME);
        ctx.showLoadingPage = true;
        // Captures the function object the center hands back, so tests can call into the running
        // game and exit it from the app side.
        ctx.gameFuncRegister = f -> openFunc = f;
        ctx.iOpenPlayerCallback = new IOpenPlayerCallback() {
            @Override
            public boolean needSupportRoomHandler() {
                return roomHandlers;
            }

            @Override
            public ISupportHandler getSupportHandler() {
                return null;
            }

            @Override
            public IGameCallAppHandler getGameMessageHandler() {
                return null;
            }

            @Override
            public IRoomGameBridge getRoomGameBridge() {
                return bridge;
            }

            @Override
            public ViewGroup getGameViewContainer() {
                return box;
            }
        };
        return ctx;
    }

    /**
     * Builds a component-game context for game c1 in room room7. An empty url or a null box makes
     * a context that playGame must refuse; a null box leaves gameViewCallback null.
     */
    private GameComponentContext componentContext(String url, YYFrameLayout box) {
        GameComponentContext ctx = new GameComponentContext(new GameInfo("c1", "Room Game"), GameContextDef.JoinFrom.FROM_ROOM);
        ctx.setGameUrl(url);
        ctx.setRoomId("room7");
        // gameViewsFollowTheirWindow pushes a window with this same name and expects the view's
        // visibility to follow that window.
        ctx.windowTag = "RoomWindow";
        ctx.roomGameBridge = bridge;
        ctx.gameFuncRegister = f -> componentFunc = f;
        ctx.gameViewCallback = box == null ? null : () -> box;
        return ctx;
    }

    /**
     * Runs the main looper's pending tasks first, so a dialog shown by posted work exists before
     * the lookup. Returns null if no dialog was shown.
     */
    private Dialog idleDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensAGameInItsContainerWithItsHandlers() {
        FrameLayout box = new FrameLayout(activity);
        OpenGameContext ctx = openContext(true, box);
        // 0 means the center accepted the context.
        assertEquals(0, center.playGame(ctx, GameCenterService.MODE_OPEN_GAME));

        assertEquals(1, box.getChildCount());
        // The loading image is the first child of the first child of the game view added to box.
        // With showLoadingPage true it has a drawable.
        ImageView loading = (ImageView) ((ViewGroup) ((ViewGroup) box.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertNotNull(loading.getDrawable());
        assertEquals("https://game.example/g1?roomId=r9", ctx.getGameUrl());
        // The room id is taken from the roomId query parameter of the module URL.
        assertEquals("r9", ctx.getRoomId());
        assertNotNull(openFunc);
        // The room handlers asked for by the context serve the game's calls.
        assertTrue(engine.gameCall(CocosProxyType.changeGameContainerViewSize, "{\"h\":3}", 1));
        // A room call type goes to the bridge's callRoom with its request JSON, which gives the
        // second roomCalls entry after the resize call.
        assertTrue(engine.gameCall("hg.roomCall05", "{}", 2));
        assertEquals("[size {\"h\":3}, hg.roomCall05 {}]", roomCalls.toString());
        // A game with no game info is refused.
        assertEquals(1, center.playGame(new OpenGameContext(null, GameContextDef.JoinFrom.FROM_HOME), GameCenterService.MODE_OPEN_GAME));
    }

    @Test
    public void openGameWithoutRoomHandlersOrLoadingPage() {
        FrameLayout box = new FrameLayout(activity);
        OpenGameContext ctx = openContext(false, box);
        // Switched off after openContext set it, so the loading image is left without a drawable.
        ctx.showLoadingPage = false;
        center.playGame(ctx, GameCenterService.MODE_OPEN_GAME);
        ImageView loading = (ImageView) ((ViewGroup) ((ViewGroup) box.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertNull(loading.getDrawable());
        // With needSupportRoomHandler false, nothing takes the resize call and gameCall answers
        // false.
        assertFalse(engine.gameCall(CocosProxyType.changeGameContainerViewSize, "{}", 1));
    }

    @Test
    public void backKeyAsksBeforeLeavingAndTheGameEndsItself() {
        FrameLayout box = new FrameLayout(activity);
        center.playGame(openContext(false, box), GameCenterService.MODE_OPEN_GAME);

        // Back does not exit at once: it shows a dialog whose first content child reads Leave the
        // game?.
        activity.onBackPressed();
        Dialog dialog = idleDialog();
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Leave the game?", ((TextView) content.getChildAt(0)).getText().toString());
        // The third content child cancels. The dialog closes and no exit is reported.
        content.getChildAt(2).performClick();
        assertTrue(exits.isEmpty());
        assertFalse(dialog.isShowing());

        activity.onBackPressed();
        content = (ViewGroup) ((ViewGroup) idleDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((Button) content.getChildAt(1)).performClick();
        assertEquals("[1002]", exits.toString());
        assertEquals(0, box.getChildCount());

        // A fresh session in the same, now empty, box.
        center.playGame(openContext(false, box), GameCenterService.MODE_OPEN_GAME);
        // The game ends itself with its result, or with its exit.
        engine.gameCall(CocosProxyType.gameResult, "{\"code\":7}", 1);
        // The result's code, 7, becomes the exit reason.
        assertEquals("[1002, 7]", exits.toString());
        center.playGame(openContext(false, box), GameCenterService.MODE_OPEN_GAME);
        engine.gameCall(CocosProxyType.gameExit, "{}", 2);
        // gameExit reports 1004, the same reason openFunc.exitGame gives in appCallsAnOpenGame.
        assertEquals("[1002, 7, 1004]", exits.toString());
    }

    @Test
    public void pausesInBackgroundAndResumesOnReturn() {
        center.playGame(openContext(false, new FrameLayout(activity)), GameCenterService.MODE_OPEN_GAME);
        // Cast to reach the controller's game view state.
        BaseGameController game = (BaseGameController) ((GameCenterService) center).getCurrentGame();
        // Going to background through pause and stop leaves the game not running, and start plus
        // resume runs it again.
        controller.pause().stop();
        assertFalse(game.getGameViewController().getGameViewState().isRunning());
        controller.start().resume();
        assertTrue(game.getGameViewController().getGameViewState().isRunning());
        // A pause made by the page, not by going to background, is not resumed on return.
        openFunc.gameUiCallback().onHide();
        controller.pause().stop();
        controller.start().resume();
        // After onHide, the foreground round trip leaves the game stopped.
        assertFalse(game.getGameViewController().getGameViewState().isRunning());
    }

    @Test
    public void appCallsAnOpenGame() {
        center.playGame(openContext(false, new FrameLayout(activity)), GameCenterService.MODE_OPEN_GAME);
        BaseGameController game = (BaseGameController) ((GameCenterService) center).getCurrentGame();
        // While the game runs, hg.any is sent. Once it is paused, hg.paused with last argument -1
        // is dropped, while hg.always with last argument 3 still goes out. The typed appCallGame
        // then sends openUserCard, so engine.sent holds exactly three calls in that order.
        openFunc.appCallGameWithType("hg.any", new HashMap<>(), 0, -1);
        game.getGameViewController().getGameViewState().pauseGame();
        openFunc.appCallGameWithType("hg.paused", new HashMap<>(), 0, -1);
        openFunc.appCallGameWithType("hg.always", new HashMap<>(), 0, 3);
        openFunc.appCallGame("ctx", 5L, CocosProxyType.openUserCard, "x");
        assertEquals(3, engine.sent.size());
        assertEquals("hg.any", engine.sent.get(0).name);
        assertEquals("hg.always", engine.sent.get(1).name);
        assertEquals("openUserCard", engine.sent.get(2).name);
        // Exiting from the app side reports reason 1004.
        openFunc.exitGame();
        assertEquals("[1004]", exits.toString());
    }

    @Test
    public void componentGameValidatesItsContext() {
        YYFrameLayout box = new YYFrameLayout(activity);
        int mode = GameCenterService.MODE_COMPONENT_GAME;
        // Component mode refuses an open-game context, an empty URL, a missing view callback and
        // missing game info, each with 1.
        assertEquals(1, center.playGame(openContext(false, box), mode));
        assertEquals(1, center.playGame(componentContext("", box), mode));
        assertEquals(1, center.playGame(componentContext("u", null), mode));
        GameComponentContext noInfo = new GameComponentContext(null, GameContextDef.JoinFrom.FROM_ROOM);
        noInfo.setGameUrl("u");
        noInfo.gameViewCallback = () -> box;
        assertEquals(1, center.playGame(noInfo, mode));
        GameComponentContext ctx = componentContext("u", box);
        // An accepted component game puts one view into box and hands componentFunc back. It
        // leaves the context's gameFuncRegister null, and its state reads 1.
        assertEquals(0, center.playGame(ctx, mode));
        assertEquals(1, box.getChildCount());
        assertNotNull(componentFunc);
        assertNull(ctx.gameFuncRegister);
        assertEquals(1, ((BaseGameController) ((GameCenterService) center).getCurrentGame()).getGameState());
    }

    @Test
    public void componentGameExitLeavesTheRoomAndFallsBackAfter500Ms() {
        ChannelModuleStandIn rooms = (ChannelModuleStandIn) ServiceManagerProxy.getService(IRoomService.class);
        center.playGame(componentContext("u", new YYFrameLayout(activity)), GameCenterService.MODE_COMPONENT_GAME);
        BaseGameController game = (BaseGameController) ((GameCenterService) center).getCurrentGame();
        // Clears earlier requests so index 0 is the request sent for this exit.
        com.yy.hiyo.proto.ProtoManager.getInstance().getSentRequests().clear();
        // From a component game, gameExit leaves room7 and sends a GameForceExitReq with room7, c1
        // and from 2 straight away. Exit reason 1004 is reported only after 500 ms of looper time.
        engine.gameCall(CocosProxyType.gameExit, "{}", 1);
        assertEquals("[room7]", rooms.getExitedRooms().toString());
        ikxd.game.GameForceExitReq forceExit = (ikxd.game.GameForceExitReq) com.yy.hiyo.proto.ProtoManager.getInstance().getSentRequests().get(0);
        assertEquals("room7 c1 2", forceExit.roomId + " " + forceExit.gameId + " " + forceExit.from);
        assertTrue(exits.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals("[1004]", exits.toString());

        center.playGame(componentContext("u", new YYFrameLayout(activity)), GameCenterService.MODE_COMPONENT_GAME);
        engine.gameCall(CocosProxyType.gameExit, "{}", 1);
        // A result that arrives during that delay decides the reason. Code 3 is reported, and 1004
        // is not added for this session.
        engine.gameCall(CocosProxyType.gameResult, "{\"code\":3}", 2);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals("[1004, 3]", exits.toString());

        center.playGame(componentContext("u", new YYFrameLayout(activity)), GameCenterService.MODE_COMPONENT_GAME);
        // game still holds the controller taken after the first component session. Calling
        // onGameOpened with 2 moves its state to 13.
        game.onGameOpened(game.getCurrentPlayContext(), 2);
        assertEquals(13, game.getGameState());
    }

    @Test
    public void tappedPlayerShowsTheCardUntilTheGameEnds() {
        // Makes uid 100 the current account for this test; it is cleared at the end.
        System.setProperty("yy.account.uid", "100");
        center.playGame(openContext(false, new FrameLayout(activity)), GameCenterService.MODE_OPEN_GAME);
        // A card for the player's own uid, 100, opens no dialog. uid 5 opens one, which closes
        // when the game exits.
        engine.gameCall(CocosProxyType.openUserCard, "{\"uid\":100}", 1);
        assertNull(idleDialog());
        engine.gameCall(CocosProxyType.openUserCard, "{\"uid\":5}", 1);
        Dialog card = idleDialog();
        assertTrue(card.isShowing());
        openFunc.exitGame();
        assertFalse(card.isShowing());

        center.playGame(componentContext("u", new YYFrameLayout(activity)), GameCenterService.MODE_COMPONENT_GAME);
        // In a component game, cards go through the bridge instead. uid 0 is dropped, and uid 100
        // becomes the only roomCalls entry, card 100.
        engine.gameCall(CocosProxyType.openUserCard, "{\"uid\":0}", 1);
        engine.gameCall(CocosProxyType.openUserCard, "{\"uid\":100}", 1);
        assertEquals("[card 100]", roomCalls.toString());
        System.clearProperty("yy.account.uid");
    }

    @Test
    public void gameFileDownloadsAreReportedWhileTheGamePlays() throws Exception {
        // A one-byte temp file reached through a file URI, so the download can succeed with no
        // network.
        java.io.File src = java.io.File.createTempFile("game", ".js");
        java.nio.file.Files.write(src.toPath(), "x".getBytes());
        String dest = src.getPath() + ".copy";
        List<String> results = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.yy.hago.gamesdk.download.DownloadCallback callback = new com.yy.hago.gamesdk.download.DownloadCallback() {
            public void error(String url, int code, String msg, int tag) { results.add("error " + code); }
            public void onProgress(String url, long current, long total, int tag) { }
            public void success(String url, String path, int tag) { results.add("success " + path); }
        };
        center.playGame(openContext(false, new FrameLayout(activity)), GameCenterService.MODE_OPEN_GAME);
        engine.downloadFile(src.toURI().toString(), dest, callback);
        // The .missing URI cannot be read, and the callback gets code -1.
        engine.downloadFile(src.toURI() + ".missing", dest, callback);
        // Callbacks may come from other threads, hence the copy-on-write list and polling of up to
        // 500 × 20 ms, about 10 seconds.
        for (int i = 0; i < 500 && results.size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, results.size());
        assertTrue(results.contains("success " + dest) && results.contains("error -1"));
        // Takes the code field of every recorded event whose id contains the temp file's name and
        // sorts them. One failure and one success give [-1, 0].
        java.util.function.Supplier<String> reported = () -> com.yy.yylite.commonbase.hiido.HiidoStatis.getEvents().stream()
                .filter(e -> e.getEventId().contains(src.getName())).map(e -> e.getFields().get("code")).sorted()
                .collect(java.util.stream.Collectors.toList()).toString();
        assertEquals("[-1, 0]", reported.get());
        // Once the game has ended, downloads are no longer reported.
        openFunc.exitGame();
        // After the game ends, the download still completes with a third callback, but no new code
        // is recorded.
        engine.downloadFile(src.toURI().toString(), dest, callback);
        for (int i = 0; i < 500 && results.size() < 3; i++) {
            Thread.sleep(20);
        }
        assertEquals(3, results.size());
        assertEquals("[-1, 0]", reported.get());
    }

    @Test
    public void gameViewsFollowTheirWindow() {
        // Pushes a window named RoomWindow so the component context's windowTag matches it. Both
        // game views are added inside it.
        Environment env = activity.getEnvironment();
        UICallBacks callBacks = new com.yy.appbase.core.DefaultController(env);
        DefaultWindow room = new DefaultWindow(activity, callBacks, "RoomWindow");
        env.getWindowManager().pushWindow(room, false);
        YYFrameLayout box = new YYFrameLayout(activity);
        FrameLayout openBox = new FrameLayout(activity);
        room.getBaseLayer().addView(box);
        room.getBaseLayer().addView(openBox);
        center.playGame(componentContext("u", box), GameCenterService.MODE_COMPONENT_GAME);
        center.playGame(openContext(false, openBox), GameCenterService.MODE_OPEN_GAME);
        View gameView = box.getChildAt(0);
        View openGameView = openBox.getChildAt(0);

        // Another window on top hides both game views, and popping it shows them again.
        env.getWindowManager().pushWindow(new DefaultWindow(activity, callBacks, "Other"), false);
        assertEquals(View.GONE, gameView.getVisibility());
        assertEquals(View.GONE, openGameView.getVisibility());
        env.getWindowManager().popWindow(false);
        assertEquals(View.VISIBLE, gameView.getVisibility());
        assertEquals(View.VISIBLE, openGameView.getVisibility());
    }
}
