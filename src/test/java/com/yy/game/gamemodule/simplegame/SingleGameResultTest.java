/*
 * Robolectric tests for the single-game result page, which opens when SHOW_SINGLE_GAME_RESULT is
 * sent synchronously with a Bundle holding the record JSON, room id, game id and window
 * visibility. setUp registers game g1 ("Jump") with the game info service, adds a controller that
 * copies every result-exit and open-rank message into sent, and adds an observer that collects
 * score updates into scores. The tests check the upload request's parameters, the delayed progress
 * dialog, the server score with a fallback to the record's own score, exits on a missing game or a
 * bad record, and the page's rank, share, play-again and back actions.
 */
package com.yy.game.gamemodule.simplegame;

import static com.yy.game.gamemodule.simplegame.SingleGameListTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yy.appbase.core.DefaultController;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.UserInfoServiceStandIn;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.game.GameLauncherActivity;
import com.yy.game.R;
import com.yy.game.gamemodule.simplegame.single.gameresult.ui.GameResultWindow;
import com.yy.game.gamemodule.simplegame.single.model.SingleGameResultData;
import com.yy.game.msg.GameMessageDef;
import com.yy.game.service.GameCenterService;
import com.yy.game.service.GameInfoService;
import com.yy.hiyo.game.GameBaseMsgDef;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.bean.singlegame.SingleGamePlayContext;
import com.yy.hiyo.share.base.IIntlShareService;
import com.yy.hiyo.share.base.IntlShareServiceStandIn;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SingleGameResultTest {
    private MockWebServer server;
    private GameLauncherActivity activity;
    /**
     * Copies of the messages the page sent out, read through sentWhats after an idle.
     */
    private final List<Message> sent = new ArrayList<>();
    /**
     * Score updates, in the order they were posted.
     */
    private final List<SingleGameResultData> scores = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("yy.http.base", server.url("/api").toString());
        activity = Robolectric.buildActivity(GameLauncherActivity.class).setup().get();
        GameInfo game = new Gson().fromJson("{\"gid\":\"g1\",\"gname\":\"Jump\",\"iconUrl\":\"icon\",\"gameMode\":3}", GameInfo.class);
        ((GameInfoService) ServiceManagerProxy.getService(IGameInfoService.class)).putGameInfo(game);
        DefaultController app = new DefaultController(activity.getEnvironment()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept so that the assertions don't depend on the dispatched Message
                // instance.
                sent.add(Message.obtain(msg));
            }
        };
        app.registerMessage(GameMessageDef.SINGLE_GAME_RESULT_EXIT);
        app.registerMessage(GameMessageDef.OPEN_SINGLE_GAME_RANK);
        NotificationCenter.getGlobalInstance().registerObserver(NotificationIdDef.SINGLE_GAME_SCORE_UPDATE,
                n -> scores.add((SingleGameResultData) n.extObj));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Sends synchronously, so the window is already opened or skipped on return. Visibility 0
     * shows the page, while 1 only uploads.
     */
    private Object showResult(String record, String gid, int visibility) {
        Message msg = Message.obtain();
        msg.what = GameMessageDef.SHOW_SINGLE_GAME_RESULT;
        Bundle data = new Bundle();
        data.putString("single_game_result", record);
        data.putString("single_game_room_id", "r1");
        data.putString("single_game_id", gid);
        data.putInt("single_game_result_window_visibility", visibility);
        msg.setData(data);
        return MsgDispatcher.getInstance().sendMessageSync(msg);
    }

    private AbstractWindow top() {
        return activity.getEnvironment().getWindowManager().getCurrentWindow();
    }

    private String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    private List<String> sentWhats() {
        // Idles first so that clicks posted to the main looper have reached the controller.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> whats = new ArrayList<>();
        for (Message m : sent) {
            whats.add(m.what + ":" + m.obj);
        }
        return whats;
    }

    /**
     * Returns the last event matching both the id and function_id, or null if none matches.
     */
    private static HiidoEvent lastEvent(String id, String function) {
        HiidoEvent found = null;
        for (HiidoEvent e : HiidoStatis.getEvents()) {
            if (id.equals(e.getEventId()) && function.equals(e.getFields().get("function_id"))) {
                found = e;
            }
        }
        return found;
    }

    @Test
    public void resultPageUploadsTheRecordAndShowsTheServerScoreAndRanks() throws Exception {
        ((UserInfoServiceStandIn) ServiceManagerProxy.getService(IUserInfoService.class)).putUserInfo(new UserInfoBean(7, "Ann", "a7"));
        // Answers IS_ACTIVITY_SYNC with true and every other registered sync message with "act/1";
        // these show up in the upload as isActivity=true and activityMethodUri=act%2F1, with the
        // slash URL-encoded.
        DefaultController activityModule = new DefaultController(activity.getEnvironment()) {
            @Override
            public Object handleMessageSync(Message msg) {
                return msg.what == GameBaseMsgDef.CallOutSide.IS_ACTIVITY_SYNC ? Boolean.TRUE : "act/1";
            }
        };
        activityModule.registerMessage(GameBaseMsgDef.CallOutSide.IS_ACTIVITY_SYNC);
        activityModule.registerMessage(GameBaseMsgDef.CallOutSide.GET_ACTIVITY_ID_SYNC);
        // The first reply is held until the latch opens, so that the progress dialog can be seen.
        CountDownLatch reply = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Only the first request waits, for at most 5 s; later uploads get an immediate
                // score of 5.
                if (reply.getCount() > 0) {
                    reply.await(5, TimeUnit.SECONDS);
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"score\":120,\"bestHistoryScore\":300,"
                            + "\"bestDayScore\":150,\"ranks\":[{\"uid\":7},{\"uid\":8}]}}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":{\"score\":5}}");
            }
        });

        showResult("{\"result\":{\"jifen\":[\"37\"]}}", "g1", 0);
        assertTrue(top() instanceof GameResultWindow);
        assertTrue(top().isTransparent());
        // The progress dialog appears after a delay; by 600 ms of looper time it must be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(((ViewGroup) progress.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);

        reply.countDown();
        waitUntil(() -> "120".equals(text(R.id.single_game_result_score)));
        assertFalse(progress.isShowing());
        // The best scores come from the reply's bestHistoryScore and bestDayScore, not from the
        // record's 37.
        assertEquals("Best ever: 300 | Best today: 150", text(R.id.single_game_result_best));
        ViewGroup ranks = top().findViewById(R.id.single_game_result_rank_list);
        // Rank row 0 shows user 7's name from the user info service; user 8 has none, so its row
        // shows the uid.
        assertEquals("Ann", ((TextView) ((ViewGroup) ranks.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("8", ((TextView) ((ViewGroup) ranks.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals("g1", scores.get(0).gameId);
        String body = server.takeRequest().getBody().readUtf8();
        for (String param : new String[]{"gameId=g1", "isDay=true", "roomId=r1", "isActivity=true", "activityMethodUri=act%2F1"}) {
            assertTrue(body, body.contains(param));
        }
        // Later records upload in the background, with the room of the shown result; the page keeps its score.
        Message upload = Message.obtain();
        upload.what = GameMessageDef.UPLOAD_SINGLE_GAME_RECORD;
        upload.getData().putString("gameId", "g1");
        upload.getData().putString("record", "{\"result\":{\"jifen\":[\"5\"]}}");
        MsgDispatcher.getInstance().sendMessage(upload);
        waitUntil(() -> scores.size() == 2);
        assertTrue(server.takeRequest().getBody().readUtf8().contains("roomId=r1"));
        // The second reply's score of 5 is posted as an update but does not replace the 120 on the
        // page.
        assertEquals("120", text(R.id.single_game_result_score));
    }

    @Test
    public void failedUploadFallsBackToTheRecordsOwnScore() throws Exception {
        // A nonzero code makes the page fall back to the score in the record's jifen, 37.
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"busy\"}"));
        showResult("{\"result\":{\"jifen\":[\"37\"]}}", "g1", 0);
        waitUntil(() -> "37".equals(text(R.id.single_game_result_score)));
        assertEquals(37, scores.get(0).score);

        // Visibility 1 uploads without a window; a score that is no number counts 0.
        top().getCallBacks().onWindowExitEvent(true);
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        showResult("{\"result\":{\"jifen\":[\"abc\"]}}", "g1", 1);
        assertNull(top());
        waitUntil(() -> scores.size() == 2);
        // "abc" does not parse as a number, so the score posted is 0.
        assertEquals(0, scores.get(1).score);
        // Each result uploaded once, even though neither opened a window this time.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void noGameNoRecordOrABrokenRecordLeavesTheGame() throws Exception {
        // An id with no game info opens nothing.
        showResult("{\"result\":{\"jifen\":[\"1\"]}}", "unknown", 0);
        assertNull(top());
        showResult("", "g1", 0);
        assertNull(top());
        // Neither case sent a request, but each sent one exit message.
        assertEquals(0, server.getRequestCount());
        assertEquals(2, sentWhats().size());

        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        // A record without result.jifen is still uploaded; after the failed reply the page closes
        // and a third exit message is sent.
        showResult("{\"score\":1}", "g1", 0);
        waitUntil(() -> top() == null);
        assertEquals(3, sentWhats().size());
        assertEquals(GameMessageDef.SINGLE_GAME_RESULT_EXIT, sent.get(2).what);
    }

    @Test
    public void resultActionsLeavePlayAgainOpenTheRankAndShare() throws Exception {
        GameCenterService center = (GameCenterService) ServiceManagerProxy.getService(IGameCenterService.class);
        IntlShareServiceStandIn share = (IntlShareServiceStandIn) ServiceManagerProxy.getService(IIntlShareService.class);
        // A share result of 1 lets each share go through.
        share.setShareResult(1);
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"score\":9,\"bestHistoryScore\":9,\"bestDayScore\":9}}"));
        showResult("{\"result\":{\"jifen\":[\"9\"]}}", "g1", 0);
        AbstractWindow window = top();
        // Ending play before the score arrives must not close the result page.
        center.onPlayGameFinish(new SingleGamePlayContext(ServiceManagerProxy.getService(IGameInfoService.class).getGameInfoByGid("g1")), 1);
        waitUntil(() -> "9".equals(text(R.id.single_game_result_score)));

        window.findViewById(R.id.single_game_result_rank).performClick();
        // The rank button sends OPEN_SINGLE_GAME_RANK with true as its object.
        assertEquals("[" + GameMessageDef.OPEN_SINGLE_GAME_RANK + ":true]", sentWhats().toString());

        window.findViewById(R.id.single_game_result_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The share_channel value each sheet item logs, in sheet order.
        String[] codes = {"2", "3", "4", "5", "1", "6"};
        for (int i = 0; i < sheet.getChildCount(); i++) {
            sheet.getChildAt(i).performClick();
            assertEquals(codes[i], lastEvent("20023801", "1").getFields().get("share_channel"));
        }
        assertEquals(6, share.getShared().size());
        // The shared text starts with the game name and the score.
        assertTrue(share.getShared().get(0).getText().startsWith("Jump: 9"));

        // Play again leaves the result page, restarts g1 and logs a play_again event with its gid.
        window.findViewById(R.id.single_game_result_again).performClick();
        assertFalse(top() instanceof GameResultWindow);
        assertEquals("g1", center.getCurPlayingGame().getGid());
        assertEquals("g1", lastEvent("20024337", "play_again").getFields().get("gid"));

        // A fresh result page whose upload fails, used to test the back key.
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        showResult("{\"result\":{\"jifen\":[\"9\"]}}", "g1", 0);
        activity.onKeyUp(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(top() instanceof GameResultWindow);
        // The last message sent must be the result exit; 0 stands in when nothing was sent, so the
        // assertion fails instead of throwing.
        assertEquals(GameMessageDef.SINGLE_GAME_RESULT_EXIT, sentWhats().size() > 0 ? sent.get(sent.size() - 1).what : 0);
    }
}
