/*
 * Checks the two directions of traffic between a running game and the app, through the GameEngine
 * service, which records every message it sends to the game in its sent list. setUp fixes the
 * account uid at 77 and starts play of g1 in room3, so replies and outgoing packets can be checked
 * against that session. Games call in through engine.gameCall with a name, a data map and an id.
 * The app's answers are read back with lastSent and reported return codes with lastReturnCode.
 * Work finished off the main thread is awaited by polling with short sleeps.
 */
package com.yy.game.gameproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.UserInfoServiceStandIn;
import com.yy.game.GameLauncherActivity;
import com.yy.game.gameproxy.gamecallapp.GameCallAppProxy;
import com.yy.game.porxy.proxy.GameProxyHub;
import com.yy.game.service.GameCenterService;
import com.yy.hago.gamesdk.GameEngine;
import com.yy.hago.gamesdk.download.GameFileDownloader;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.ICocosProxyService;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.proto.GameDataPacket;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class GameProxyTest {
    private GameLauncherActivity activity;
    private GameEngine engine;
    private GameCenterService gameCenter;
    private GamePlayContext game;

    @Before
    public void setUp() {
        // Set before anything reads the account, so getInfoFromApp and the user info lookup both
        // see uid 77.
        System.setProperty("yy.account.uid", "77");
        activity = Robolectric.buildActivity(GameLauncherActivity.class).setup().get();
        engine = (GameEngine) ServiceManagerProxy.getService(ICocosProxyService.class);
        gameCenter = (GameCenterService) ServiceManagerProxy.getService(IGameCenterService.class);
        game = new GamePlayContext(new GameInfo("g1", "Golf"));
        game.setRoomId("room3");
        // Gives later calls a current game. gameSendData takes its context and data from this
        // session rather than from the game's call.
        gameCenter.onPlayGameStart(game);
    }

    /**
     * Builds a map from alternating keys and values, so data("a", 1, "b", 2) gives {a=1, b=2}.
     * Arguments must come in pairs, or reading the last key's value runs past the array.
     */
    private static Map<String, Object> data(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> lastSent(String name) {
        // Searches from the end so the newest message with that name wins. It returns null when
        // none was sent, which the polling loops treat as not yet answered.
        for (int i = engine.sent.size() - 1; i >= 0; i--) {
            if (name.equals(engine.sent.get(i).name)) {
                return (Map<String, Object>) engine.sent.get(i).data;
            }
        }
        return null;
    }

    /**
     * The newest recorded event; at least one event must have been reported, or the index is -1.
     */
    private static HiidoEvent lastReturnCode() {
        List<HiidoEvent> events = HiidoStatis.getEvents();
        return events.get(events.size() - 1);
    }

    @Test
    public void readyExitAndFunctionsReachTheGameWithFreshSeqIds() {
        GameProxyHub hub = ServiceManagerProxy.getService(GameProxyHub.class);
        hub.getGameCallback().notifyGameReady("g1");
        hub.getGameCallback().notifyGameExit("g1");
        Map<String, Object> ready = lastSent("appGameReady");
        Map<String, Object> exit = lastSent("appGameExit");
        assertEquals("g1", exit.get("context"));
        // The later message carries a larger seqId, so each message to the game gets a fresh one.
        assertTrue((long) exit.get("seqId") > (long) ready.get("seqId"));

        // hg.pkExit.notify goes out with an empty payload, while any other function name carries
        // the game id as context.
        hub.getGameCallback().callAppFunction("g1", "hg.pkExit.notify");
        assertTrue(lastSent("hg.pkExit.notify").isEmpty());
        hub.getGameCallback().callAppFunction("g1", "hg.other.notify");
        assertEquals("g1", lastSent("hg.other.notify").get("context"));
        // The numeric code is reported as the string "404" in the event's code field.
        hub.getGameCallback().reportReturnCode("g1", 2, 404);
        assertEquals("404", lastReturnCode().getFields().get("code"));
    }

    @Test
    public void savedDataLoadsBackAndMetricsAreReported() {
        // Saves the JSON under key best for context c. The load then asks for it through objKey, a
        // different field name from the save's key.
        engine.gameCall("gameSaveDataToLocal", data("context", "c", "key", "best", "jsonData", "{\"s\":9}"), 1);
        engine.gameCall("gameLoadDataFromLocal", data("context", "c", "objKey", "best"), 2);
        assertEquals("{\"s\":9}", lastSent("gameLoadDataFromLocal").get("jsonData"));
        assertEquals("c", lastSent("gameLoadDataFromLocal").get("context"));

        // returnCode arrives as the double 3.0 and is reported as "3", with the uri used as the
        // event id.
        engine.gameCall("reportMetricsReturnCodeWithUri", data("uri", "game/load", "time", 12L, "returnCode", 3.0), 3);
        assertEquals("game/load", lastReturnCode().getEventId());
        assertEquals("3", lastReturnCode().getFields().get("code"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void callDataDefaultsNarrowingAndArgsOnlyFromAVector() {
        // seqId 7 arrives as an Integer and is echoed as the long 7L. Args given as a Vector are
        // read, so uid answers 77 and the unknown key x answers an empty string.
        engine.gameCall("getInfoFromApp", data("context", "c", "seqId", 7, "args", new Vector<>(Arrays.asList("uid", "x"))), 1);
        Map<String, Object> reply = lastSent("getInfoFromApp");
        assertEquals(7L, reply.get("seqId"));
        assertEquals(77L, ((Map<String, Object>) reply.get("data")).get("uid"));
        assertEquals("", ((Map<String, Object>) reply.get("data")).get("x"));

        // With no seqId the reply uses 0L. Args given as a plain List instead of a Vector are
        // ignored, so the reply's data is empty.
        engine.gameCall("getInfoFromApp", data("context", "c", "args", Arrays.asList("uid")), 2);
        assertEquals(0L, lastSent("getInfoFromApp").get("seqId"));
        assertTrue(((Map<String, Object>) lastSent("getInfoFromApp").get("data")).isEmpty());

        // A null data map still gets a reply, with an empty context.
        engine.gameCall("getGameInfoFromApp", null, 3);
        assertEquals("", lastSent("getGameInfoFromApp").get("context"));

        // Counts the messages sent so far, to show that dispatching an unknown call name sends
        // nothing back to the game.
        int before = engine.sent.size();
        new GameCallAppProxy(activity.getEnvironment(), ServiceManagerProxy.getService(GameProxyHub.class))
                .dispatchCall("gameUnknown", data("context", "c"), 0);
        assertEquals(before, engine.sent.size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void userInfoIsAskedInTheBackgroundAndSentDataUsesTheSession() throws Exception {
        ((UserInfoServiceStandIn) ServiceManagerProxy.getService(IUserInfoService.class))
                .putUserInfo(new UserInfoBean(77L, "Ann", "a.png"));
        // The user info service already holds uid 77, the account set in setUp, named Ann.
        engine.gameCall("getUserInfoFromApp", data("context", "c", "seqId", 4L), 1);
        // The answer is posted back to the main looper after a background lookup. The loop sleeps
        // and idles up to 500 times, about ten seconds in all, until the reply appears.
        for (int i = 0; i < 500 && lastSent("getUserInfoFromApp") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Ann", ((List<Map<String, Object>>) lastSent("getUserInfoFromApp").get("data")).get(0).get("nick"));

        // Cleared so that index 0 is the game packet.
        ProtoManager.getInstance().getSentRequests().clear();
        // The game's own context is ignored: the packet takes g1 and room3 from the session
        // started in setUp and carries only the body bytes.
        engine.gameCall("gameSendData", data("context", "ignored", "header", "h".getBytes(), "body", "b".getBytes()), 2);
        GameDataPacket packet = (GameDataPacket) ProtoManager.getInstance().getSentRequests().get(0);
        assertEquals("g1", packet.context);
        assertEquals("room3", packet.data);
        assertEquals("b", new String(packet.body));
    }

    @Test
    public void downloadedFileLandsAtTheLocalPathWithANonNegativePriority() throws Exception {
        // Serves one response whose body is the text level-data.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("level-data"));
        server.start();
        String path = activity.getCacheDir() + "/level.bin";
        // A priority of -3 is passed; the downloader is expected to record 50 in its place.
        engine.gameCall("gameDownloadFile", data("context", "c", "fileUrl", server.url("/level").toString(),
                "localFilePath", path, "priority", -3), 1);
        // This loop never idles the main looper, so the reply has to be sent from the download's
        // own thread.
        for (int i = 0; i < 500 && lastSent("gameDownloadFile") == null; i++) {
            Thread.sleep(20);
        }
        server.shutdown();
        assertEquals(0, lastSent("gameDownloadFile").get("code"));
        List<Integer> priorities = GameFileDownloader.getInstance().priorities;
        assertEquals(50, (int) priorities.get(priorities.size() - 1));
        assertEquals("level-data", new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path))));
        // gameCall returns false for a call name it does not handle.
        assertFalse(engine.gameCall("gameUnknown", null, 2));
    }
}
