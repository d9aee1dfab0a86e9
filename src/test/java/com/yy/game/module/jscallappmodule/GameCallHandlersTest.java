/*
 * Drives game-to-app calls through the GameEngine registered as ICocosProxyService and checks the
 * replies it records in its sent list. Every test first opens a game with play(), then issues
 * calls with engine.gameCall and reads replies with lastReplyTo, which idles the main looper until
 * the n-th reply of one name has been recorded; PkMatchTest calls it too. setUp clears the
 * requests ProtoManager recorded, so indexes and sizes count only this test's, and tearDown
 * removes any server handler a test installed.
 */
package com.yy.game.module.jscallappmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.cocosproxy.CocosProxyType;
import com.yy.game.GameLauncherActivity;
import com.yy.game.service.GameCenterService;
import com.yy.hago.gamesdk.GameEngine;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.ICocosProxyService;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.hiyo.game.service.bean.OpenGameContext;
import com.yy.hiyo.game.service.bean.PkGamePlayContext;
import com.yy.hiyo.game.service.callback.IOpenPlayerCallback;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.share.base.IIntlShareService;
import com.yy.hiyo.share.base.IntlShareServiceStandIn;
import com.yy.hiyo.videorecord.VideoPlayServiceStandIn;
import com.yy.hiyo.voice.base.bean.MicStatusBean;
import com.yy.hiyo.voice.base.roomvoice.VoiceRoomStandIn;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import net.ihago.base.api.subaccount.GetMySubAccountInfoReq;
import net.ihago.base.api.subaccount.GetMySubAccountInfoResp;
import net.ihago.base.api.subaccount.PopWindowMode;
import net.ihago.base.api.subaccount.SubAccountMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GameCallHandlersTest {
    private GameLauncherActivity activity;
    private IGameCenterService center;
    private GameEngine engine;
    /**
     * Container that play() hands to the game; the opened game's view becomes its first child,
     * which the video test walks from.
     */
    private FrameLayout box;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GameLauncherActivity.class).setup().get();
        center = ServiceManagerProxy.getService(IGameCenterService.class);
        // The proxy service is cast to GameEngine to reach gameCall and the recorded replies.
        engine = (GameEngine) ServiceManagerProxy.getService(ICocosProxyService.class);
        box = new FrameLayout(activity);
        // Without this, get(0) and size() on the sent requests would include requests left over
        // from earlier tests.
        ProtoManager.getInstance().getSentRequests().clear();
    }

    @After
    public void tearDown() {
        ProtoManager.getInstance().setServerHandler(null);
    }

    /** Plays ctx in mode, its view in box, without room handlers. */
    public static <T extends OpenGameContext> T play(T ctx, int mode, ViewGroup box) {
        // Every function passed to this register is dropped.
        ctx.gameFuncRegister = f -> { };
        ctx.iOpenPlayerCallback = new IOpenPlayerCallback() {
            // Returning false asks for no room handlers, and the getters below then return null.
            public boolean needSupportRoomHandler() { return false; }
            public com.yy.hiyo.game.base.module.ISupportHandler getSupportHandler() { return null; }
            public com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler getGameMessageHandler() { return null; }
            public com.yy.hiyo.game.service.callback.IRoomGameBridge getRoomGameBridge() { return null; }
            public ViewGroup getGameViewContainer() { return box; }
        };
        // playGame must return 0, or the test fails here before any call reaches the game.
        assertEquals(0, ServiceManagerProxy.getService(IGameCenterService.class).playGame(ctx, mode));
        return ctx;
    }

    /**
     * Polls up to 250 times, each time idling the main looper so posted replies run and then
     * sleeping 20 ms, about 5 s in all; the final assert fails the test if the condition never
     * held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * count is 1-based and counts every reply of that name so far: with count 2 it waits for two
     * replies, skips the first and returns the second's data. A count of 0 makes skip(-1) throw
     * IllegalArgumentException.
     */
    public static Object lastReplyTo(String name, int count) throws InterruptedException {
        GameEngine engine = (GameEngine) ServiceManagerProxy.getService(ICocosProxyService.class);
        waitFor(() -> engine.sent.stream().filter(s -> s.name.equals(name)).count() >= count);
        return engine.sent.stream().filter(s -> s.name.equals(name)).skip(count - 1).findFirst().get().data;
    }

    @Test
    public void subscriptionStatusComesFromTheServer() throws Exception {
        play(new OpenGameContext(new GameInfo("g1", "One"), GameContextDef.JoinFrom.FROM_HOME), GameCenterService.MODE_OPEN_GAME, box);
        String reply = "hg.getGameSubscribeStatus.callback";
        // Answers are handed out in request order: a response with a member yields code 1003, an
        // empty one code -1 with "has not ab permission", and one with pop_mode POP code 1000,
        // matching expected below.
        Object[] answers = {
                new GetMySubAccountInfoResp.Builder().member(new SubAccountMember.Builder().uid(5L).build()).build(),
                new GetMySubAccountInfoResp.Builder().build(),
                new GetMySubAccountInfoResp.Builder().pop_mode(PopWindowMode.POP).build()};
        // A one-element array lets the lambda advance the index; each request takes the next
        // answer, so the loop's three calls must match the three answers.
        int[] next = {0};
        ProtoManager.getInstance().setServerHandler(req -> answers[next[0]++]);
        String[] expected = {"{\"code\":1003,\"msg\":\"\"}", "{\"code\":-1,\"msg\":\"has not ab permission\"}",
                "{\"code\":1000,\"msg\":\"\"}"};
        for (int i = 0; i < 3; i++) {
            // A true result shows a handler took the call; the mic test expects false when none
            // exists.
            assertTrue(engine.gameCall("hg.getGameSubscribeStatus", "{\"gameId\":\"g1\"}", 1));
            // Replies pile up under one name, so round i reads reply i + 1 rather than the first.
            assertEquals(expected[i], lastReplyTo(reply, i + 1));
        }
        // The first request carries the gameId from the call's JSON.
        assertEquals("g1", ((GetMySubAccountInfoReq) ProtoManager.getInstance().getSentRequests().get(0)).game_id);
        // A failed request passes its code and reason on; an empty game id gets no answer at all.
        ProtoManager.getInstance().setServerHandler(null);
        engine.gameCall(CocosProxyType.getGameSubscribeStatus, "{\"gameId\":\"\"}", 2);
        engine.gameCall(CocosProxyType.getGameSubscribeStatus, "{\"gameId\":\"g1\"}", 3);
        // Reply 4 comes from the call with id 3, which shows the empty-id call produced no reply.
        assertEquals("{\"code\":-1,\"msg\":\"no server\"}", lastReplyTo(reply, 4));
        // Three requests from the loop plus one from the id-3 call; the empty-id call sent none.
        assertEquals(4, ProtoManager.getInstance().getSentRequests().size());
    }

    @Test
    public void nativeShareGoesToTheShareModule() throws Exception {
        play(new OpenGameContext(new GameInfo("g1", "One"), GameContextDef.JoinFrom.FROM_HOME), GameCenterService.MODE_OPEN_GAME, box);
        IntlShareServiceStandIn share = (IntlShareServiceStandIn) ServiceManagerProxy.getService(IIntlShareService.class);
        // A share result of 1 is passed back to the game as shareCode 1.
        share.setShareResult(1);
        engine.gameCall("hg.hagoShare", "{\"id\":\"g7\"}", 1);
        assertEquals("{\"shareCode\":1}", lastReplyTo("hg.hagoShare.callback", 1));
        assertEquals("g7", share.getShared().get(0).getHagoShareData().getId());
        // The second call waits until the first share has recorded a statistics event.
        waitFor(() -> !HiidoStatis.getEvents().isEmpty());
        share.setShareResult(3);
        // nativeShare answers under the same hg.hagoShare.callback name, so its reply is the
        // second of that name; share result 3 comes back as shareCode 0.
        engine.gameCall(CocosProxyType.nativeShare, "{\"id\":\"g7\"}", 2);
        assertEquals("{\"shareCode\":0}", lastReplyTo("hg.hagoShare.callback", 2));
    }

    @Test
    public void gameVideoPlaysOverTheGameAndReportsItsEvents() throws Exception {
        play(new OpenGameContext(new GameInfo("g1", "One"), GameContextDef.JoinFrom.FROM_HOME), GameCenterService.MODE_OPEN_GAME, box);
        engine.gameCall("hg.createVideo", "{\"width\":120,\"height\":90,\"src\":\"a.mp4\",\"muted\":true,\"loop\":true}", 42);
        // The video view is added on the main looper, so it must be idled before the view tree is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The game's view is box's first child; its last child is the container whose first child
        // is the video.
        ViewGroup game = (ViewGroup) box.getChildAt(0);
        VideoPlayServiceStandIn.VideoView video = (VideoPlayServiceStandIn.VideoView)
                ((ViewGroup) game.getChildAt(game.getChildCount() - 1)).getChildAt(0);
        assertTrue(video.muted);
        // loop true becomes a loopCount of -1, and width 120 lands on the layout params.
        assertEquals(-1, video.loopCount);
        assertEquals("a.mp4", video.src);
        assertEquals(120, video.getLayoutParams().width);
        assertEquals("{\"code\":0}", lastReplyTo("StartVideo", 1));
        // The reply carries call id 42, which the later pause, resume and finish calls reuse to
        // reach this video.
        assertEquals(42L, engine.sent.stream().filter(s -> s.name.equals("StartVideo")).findFirst().get().id);

        engine.gameCall("hg.createVideo.pause", "{}", 42);
        assertFalse(video.playing);
        lastReplyTo("PauseVideo", 1);
        engine.gameCall("hg.createVideo.resume", "{}", 42);
        assertTrue(video.playing);
        lastReplyTo("ResumeVideo", 1);
        // Completing the video sends StopVideo to the game.
        video.complete();
        lastReplyTo("StopVideo", 1);
        // After completion the id is forgotten: a pause reaches no view.
        engine.gameCall("hg.createVideo.pause", "{}", 42);
        // A real sleep gives a stray pause time to reply before the count is checked.
        Thread.sleep(100);
        assertEquals(1, engine.sent.stream().filter(s -> s.name.equals("PauseVideo")).count());
        // A finished video leaves the game.
        engine.gameCall("hg.createVideo", "{}", 42);
        shadowOf(Looper.getMainLooper()).idle();
        // The container is read again after idling because the new video was just added to it.
        ViewGroup videos = (ViewGroup) game.getChildAt(game.getChildCount() - 1);
        engine.gameCall("hg.createVideo.finish", "{}", 42);
        // finish with the same id removes the video from its container.
        assertEquals(0, videos.getChildCount());
    }

    @Test
    public void pkGameAsksForAMicStatus() throws Exception {
        PkGamePlayContext ctx = new PkGamePlayContext(new GameInfo("pk", "Pk"), GameContextDef.JoinFrom.FROM_HOME);
        VoiceRoomStandIn room = new VoiceRoomStandIn();
        // uid 5's mic is open in this room; uid 9 has no entry.
        room.setMicStatus(5, true);
        ctx.room = room;
        play(ctx, GameCenterService.MODE_PK_GAME, box);
        engine.gameCall(CocosProxyType.micStatusQuery, "{\"uid\":5}", 1);
        MicStatusBean open = (MicStatusBean) lastReplyTo("micStatusQueryCallBack", 1);
        assertEquals(5, open.getUid());
        // An open mic is reported as status 1, while uid 9 below gets 0.
        assertEquals(1, open.getStatus());
        engine.gameCall(CocosProxyType.micStatusQuery, "{\"uid\":9}", 2);
        assertEquals(0, ((MicStatusBean) lastReplyTo("micStatusQueryCallBack", 2)).getStatus());
        // An open game that is not a PK game has no mic handler.
        center.leaveCurrentGame(null);
        play(new OpenGameContext(new GameInfo("g1", "One"), GameContextDef.JoinFrom.FROM_HOME), GameCenterService.MODE_OPEN_GAME, box);
        // false because no handler took the call.
        assertFalse(engine.gameCall(CocosProxyType.micStatusQuery, "{\"uid\":5}", 3));
    }
}
