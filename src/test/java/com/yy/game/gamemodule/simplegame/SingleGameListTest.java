/*
 * Robolectric tests that drive the single-game list through the message dispatcher against a
 * MockWebServer. They check the list request, the ordering by local play records, the adapter's
 * wrap-around positions, refresh throttling, one retry after a network error, and the excitation
 * banner shown over a game window. setUp gives each test a fresh server and activity, and sets
 * system properties that point the HTTP base at the server and set the account uid. The helpers
 * build JSON list replies, pump the main looper until a condition holds, open the list window and
 * find a pager page by the game name it shows. Clicks and replies are answered on the main looper,
 * so most steps idle it before asserting.
 */
package com.yy.game.gamemodule.simplegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.UserInfoServiceStandIn;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.game.GameLauncherActivity;
import com.yy.game.R;
import com.yy.game.gamemodule.simplegame.single.list.SingleGameListAdapter;
import com.yy.game.gamemodule.simplegame.single.list.data.SingleGameMiddleInfo;
import com.yy.game.gamemodule.simplegame.single.list.request.SingleGameListLoadCallback;
import com.yy.game.gamemodule.simplegame.single.list.request.SingleGameRequestManager;
import com.yy.game.gamemodule.simplegame.single.list.widget.SingleGameListView;
import com.yy.game.msg.GameMessageDef;
import com.yy.hiyo.game.base.GameNotificationDef;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.bean.SingleGameListItem;
import com.yy.hiyo.game.kvomodule.GameInfoModule;
import com.yy.game.service.GameCenterService;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.bean.singlegame.SingleGamePlayContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class SingleGameListTest {
    /**
     * A new server is started for every test, so queued replies and request counts never carry
     * over between tests.
     */
    private MockWebServer server;
    private GameLauncherActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Every request goes to the mock server under "/api", which is why the path assertions
        // begin with "/api/".
        System.setProperty("yy.http.base", server.url("/api").toString());
        // A nonzero uid makes the user count as logged in;
        // fetchNeedsALoginAndRetriesOnceAfterANetworkError switches it to "0" to block the fetch.
        System.setProperty("yy.account.uid", "1001");
        activity = Robolectric.buildActivity(GameLauncherActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Only the uid is cleared; the HTTP base is overwritten by the next setUp anyway.
        System.clearProperty("yy.account.uid");
    }

    /**
     * Builds a GameInfo from JSON with gameMode 3 and the name "Game <gid>"; pageOf matches pages
     * on that name, and the request-body assertion looks for that mode.
     */
    static GameInfo game(String gid) {
        return new Gson().fromJson("{\"gid\":\"" + gid + "\",\"gname\":\"Game " + gid + "\",\"gameMode\":3}", GameInfo.class);
    }

    static MockResponse list(String... gids) {
        StringBuilder items = new StringBuilder();
        for (String gid : gids) {
            // A comma goes before every item but the first, so list("g1", "g2") yields
            // [{"dataItem":{..g1..}},{"dataItem":{..g2..}}].
            items.append(items.length() > 0 ? "," : "").append("{\"dataItem\":").append(new Gson().toJson(game(gid))).append("}");
        }
        // Code 0 marks success; the list sits under data with a version field.
        return new MockResponse().setBody("{\"code\":0,\"data\":{\"version\":\"v1\",\"list\":[" + items + "]}}");
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each time (about 5 s of
     * wall time), so that background network and file work can finish. A final idle and assert
     * fail the test if the condition never became true.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private SingleGameListView openList() {
        // A null argument opens the list without a preselected game. After one idle the list
        // window is the current window, and its base layer's first child is the list view.
        MsgDispatcher.getInstance().sendMessage(GameMessageDef.OPEN_SINGLE_GAME_LIST, null);
        shadowOf(Looper.getMainLooper()).idle();
        AbstractWindow window = activity.getEnvironment().getWindowManager().getCurrentWindow();
        return (SingleGameListView) window.getBaseLayer().getChildAt(0);
    }

    /**
     * Only the pages the pager has attached are searched. A game whose page is not attached throws
     * AssertionError rather than returning null.
     */
    private static View pageOf(SingleGameListView listView, String name) {
        ViewGroup pager = listView.getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (name.equals(((TextView) page.findViewById(R.id.single_game_item_game_name)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page of " + name);
    }

    @Test
    public void listShowsPlayedGamesFirstAndAnswersItsCells() throws Exception {
        // The cast exposes the play lifecycle methods used below to create a local play record.
        GameCenterService center = (GameCenterService) ServiceManagerProxy.getService(IGameCenterService.class);
        SingleGamePlayContext played = new SingleGamePlayContext(game("g2"));
        // Starting and then exiting g2 records one play, which puts g2 ahead of the unplayed
        // games.
        center.onPlayGameStart(played);
        center.onGameExited(played, 0);
        server.enqueue(list("g1", "g2", "g3"));

        SingleGameListView listView = openList();
        ViewGroup indicators = listView.findViewById(R.id.indicator_container);
        // One indicator is added per loaded game, so three indicators mean the reply has been
        // applied.
        waitUntil(() -> indicators.getChildCount() == 3);

        RecordedRequest request = server.takeRequest();
        assertEquals("/api/gameMeta/go/getListByMode", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("gameMode=3"));
        SingleGameListAdapter adapter = (SingleGameListAdapter) listView.getViewPager().getAdapter();
        // Three games give a count of 1000 because the adapter loops the games;
        // adapterWrapsAroundTheGames checks the positions.
        assertEquals(1000, adapter.getCount());
        // The pager opens on the played game, not on the first game of the server's order.
        assertEquals("g2", adapter.getItemInfo(listView.getViewPager().getCurrentItem()).gameId);
        // The reply is cached in the files directory, written in the background, hence the wait.
        File cache = new File(activity.getFilesDir(), "singlegamelist");
        waitUntil(cache::exists);

        // The played game's daily entrance plays it.
        pageOf(listView, "Game g2").findViewById(R.id.single_game_daily_entrance).performClick();
        // Clicking the daily entrance on the played game's page starts that game.
        assertEquals("g2", center.getCurPlayingGame().getGid());
        // Leaving it pops its game window, and the list shows again.
        center.leaveCurrentGame(null);
        shadowOf(Looper.getMainLooper()).idle();

        // Back refreshes, but within 30 s of the last reply no request goes out.
        pageOf(listView, "Game g1").findViewById(R.id.single_game_item_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Still one request: the back click fell inside the 30 s window after the last reply.
        assertEquals(1, server.getRequestCount());
        // Advancing the looper clock 31 s moves past the throttle window, so the next back click
        // fetches again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // The reply is queued before the click so that the second fetch finds it.
        server.enqueue(list("g1", "g2", "g3"));
        pageOf(listView, "Game g1").findViewById(R.id.single_game_item_back).performClick();
        // The reply is shown again before the shares below drop games from it.
        waitUntil(() -> ShadowLog.getLogsForTag("SingleGameRequestManager").stream()
                .filter(log -> log.msg.startsWith("notifyDataSortCompleted")).count() == 2);
        // Two sort-completed log lines and two requests together show that the second reply was
        // sorted and shown.
        assertEquals(2, server.getRequestCount());

        // Share drops the game; with one game left its indicator is selected.
        pageOf(listView, "Game g1").findViewById(R.id.single_game_item_share).performClick();
        // Each page now shows the game at its position, and the pager's page the selected game.
        shadowOf(Looper.getMainLooper()).idle();
        // page.getLeft() / pager.getWidth() recovers a page's adapter position; for example, a
        // page laid out at 2 × width is position 2, and its name must match getItemInfo(2).
        ViewPager pager = listView.getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            assertEquals(adapter.getItemInfo(page.getLeft() / pager.getWidth()).gameName,
                    ((TextView) page.findViewById(R.id.single_game_item_game_name)).getText().toString());
        }
        // Dropping g1 keeps the selection on g2.
        assertEquals("g2", adapter.getItemInfo(pager.getCurrentItem()).gameId);
        pageOf(listView, "Game g3").findViewById(R.id.single_game_item_share).performClick();
        // After g3 is shared as well only one game is left, with one indicator.
        assertEquals(1, indicators.getChildCount());
        assertEquals(activity.getColor(R.color.single_game_list_indicator_selected_color),
                ((com.yy.appbase.ui.widget.image.CircleImageView) indicators.getChildAt(0)).getBorderColor());
    }

    @Test
    public void aRefreshKeepsTheGameTheUserSwipedTo() throws Exception {
        // The list needs only the first reply here; the refresh below queues its own.
        server.enqueue(list("g1", "g2", "g3"));
        // Passing "g1" as the argument makes the list open on g1 instead of on the played game.
        MsgDispatcher.getInstance().sendMessage(GameMessageDef.OPEN_SINGLE_GAME_LIST, "g1");
        shadowOf(Looper.getMainLooper()).idle();
        SingleGameListView listView = (SingleGameListView) activity.getEnvironment().getWindowManager().getCurrentWindow().getBaseLayer().getChildAt(0);
        ViewPager pager = listView.getViewPager();
        SingleGameListAdapter adapter = (SingleGameListAdapter) pager.getAdapter();
        waitUntil(() -> adapter.getItemInfo(pager.getCurrentItem()) != null);
        assertEquals("g1", adapter.getItemInfo(pager.getCurrentItem()).gameId);
        // Simulates a swipe one page forward; the game there is what a refresh must keep.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        String swiped = adapter.getItemInfo(pager.getCurrentItem()).gameId;

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // The reversed order moves every game to another position, so keeping the selection has to
        // go by game id.
        server.enqueue(list("g3", "g2", "g1"));
        pageOf(listView, "Game " + swiped).findViewById(R.id.single_game_item_back).performClick();
        // The second sort-completed line means the reversed reply has been applied.
        waitUntil(() -> ShadowLog.getLogsForTag("SingleGameRequestManager").stream()
                .filter(log -> log.msg.startsWith("notifyDataSortCompleted")).count() == 2);
        assertEquals(swiped, adapter.getItemInfo(pager.getCurrentItem()).gameId);
    }

    @Test
    public void fetchNeedsALoginAndRetriesOnceAfterANetworkError() throws Exception {
        // A uid of "0" stops the list from sending any request.
        System.setProperty("yy.account.uid", "0");
        SingleGameListView listView = openList();
        shadowOf(Looper.getMainLooper()).idle();
        // No request reached the server while logged out.
        assertEquals(0, server.getRequestCount());

        System.setProperty("yy.account.uid", "1001");
        // Two disconnects: one for the first attempt and one for its single retry; after both the
        // fetch gives up.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        openList();
        // The first error was the missing login; the second ends the fetch after its one retry.
        waitUntil(() -> ShadowLog.getLogsForTag("SingleGameListController").stream()
                .filter(log -> log.msg.startsWith("load error")).count() == 2);
        // Exactly two requests, so a failing retry is not retried again.
        assertEquals(2, server.getRequestCount());
        ViewGroup indicators = listView.findViewById(R.id.indicator_container);
        // No games loaded, so no indicators.
        assertEquals(0, indicators.getChildCount());

        // A disconnect followed by a good reply: the one retry recovers the list.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(list("g1", "g2"));
        openList();
        waitUntil(() -> indicators.getChildCount() == 2);
        // Four requests in total: two from the failed open, two from this one.
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void managerMergesPlayRecordsByGameIdAndSortsByPlays() throws Exception {
        GameInfoModule records = KvoModuleManager.getModule(GameInfoModule.class);
        // Records m1 once, m3 twice and m4 once; m2 is never played.
        for (String gid : new String[]{"m1", "m3", "m3", "m4"}) {
            records.recordPlay(game(gid));
            // The short sleep gives each play record its own time, so that the order among equal
            // counts is fixed.
            Thread.sleep(5);
        }
        server.enqueue(list("m1", "m2", "m3", "m4"));
        List<String> order = new ArrayList<>();
        SingleGameRequestManager manager = new SingleGameRequestManager(new SingleGameListLoadCallback() {
            public void onNoUpdate() {
            }

            public void onError(Exception e) {
            }

            public void onListLoaded(List<SingleGameListItem> list) {
                for (SingleGameListItem item : list) {
                    // A game with no play info counts 0 plays.
                    order.add(item.getGameId() + ":" + (item.playInfo == null ? 0 : item.playInfo.getPlayCount()));
                }
            }
        });
        // refresh alone sends the request, but nothing reaches the callback until the local play
        // records are loaded.
        manager.refresh();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The 300 ms wait gave the reply time to arrive; the list is still held back.
        assertTrue(order.isEmpty());
        // Loading the play records releases the merged list.
        manager.loadLocalPlayInfo();
        waitUntil(() -> !order.isEmpty());
        // Sorted by play count, with m4 before m1 at one play each because m4 was recorded later;
        // the unplayed m2 comes last.
        assertEquals(Arrays.asList("m3:2", "m4:1", "m1:1", "m2:0"), order);
    }

    @Test
    public void excitationBannerShowsTheBestNewsOverAGameWindowForFiveSeconds() throws Exception {
        GameCenterService center = (GameCenterService) ServiceManagerProxy.getService(IGameCenterService.class);
        ((UserInfoServiceStandIn) ServiceManagerProxy.getService(IUserInfoService.class)).putUserInfo(new UserInfoBean(7, "Ann", "a7"));
        SingleGamePlayContext playing = new SingleGamePlayContext(game("b1"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path except the excitation endpoint gets the one-game list; excitation
                // returns two friends passed, a rank change of 3 and 5 players passed.
                return !request.getPath().endsWith("excitation") ? list("b1")
                        : new MockResponse().setBody("{\"code\":0,\"data\":{\"overFriends\":[7,8],\"ranks\":3,\"overPeoples\":5}}");
            }
        });
        // A played game from the list plays in the game window.
        KvoModuleManager.getModule(GameInfoModule.class).recordPlay(game("b1"));
        SingleGameListView listView = openList();
        waitUntil(() -> listView.getViewPager().getChildCount() > 0);
        pageOf(listView, "Game b1").findViewById(R.id.single_game_daily_entrance).performClick();
        AbstractWindow gameWindow = activity.getEnvironment().getWindowManager().getCurrentWindow();
        // The test expects a window of type 103 holding a single view.
        assertEquals(103, gameWindow.getWindowType());
        assertEquals(1, gameWindow.getBaseLayer().getChildCount());
        // Takes the list request off the queue, so the later takeRequest sees the excitation
        // request.
        server.takeRequest();
        NotificationCenter notificationCenter = NotificationCenter.getGlobalInstance();
        // Three notifications show the banners in this order: friends passed (two ids in
        // overFriends), ranks gained (3), then players passed (5).
        for (String expected : new String[]{"You passed 2 friends!", "You moved up 3 places!", "You passed 5 players!"}) {
            notificationCenter.notify(new Notification(GameNotificationDef.SINGLE_GAME_SHOW_TOAST_VIEW, "{\"score\":9}"));
            waitUntil(() -> activity.findViewById(R.id.single_game_floating_text) != null);
            assertEquals(expected, ((TextView) activity.findViewById(R.id.single_game_floating_text)).getText().toString());
            // Advancing the clock 5 s must remove each banner before the next one is shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertNull(activity.findViewById(R.id.single_game_floating_text));
        }
        assertTrue(server.takeRequest().getPath().endsWith("/api/singleGame/excitation"));

        // A finished game shows no more banners.
        center.onPlayGameFinish(playing, 1);
        notificationCenter.notify(new Notification(GameNotificationDef.SINGLE_GAME_SHOW_TOAST_VIEW, "{\"score\":9}"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.single_game_floating_text));

        // Over a window of type 102 none shows either.
        center.onPlayGameStart(playing);
        gameWindow.setWindowType(102);
        notificationCenter.notify(new Notification(GameNotificationDef.SINGLE_GAME_SHOW_TOAST_VIEW, "{\"score\":9}"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.single_game_floating_text));

        // The back key there asks the player before leaving; leaving pops the window.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(listView, activity.getEnvironment().getWindowManager().getCurrentWindow().getBaseLayer().getChildAt(0));
    }

    @Test
    public void adapterWrapsAroundTheGames() {
        // A null second argument is enough for adapter-only checks.
        SingleGameListAdapter adapter = new SingleGameListAdapter(activity, null);
        // An empty adapter reports 0 items, -1 for any id and no current item.
        assertEquals(0, adapter.getCount());
        assertEquals(-1, adapter.findPositionByGameId("a"));
        assertNull(adapter.getCurrentItemInfo());
        adapter.setGameList(Arrays.asList(info("a"), info("b"), info("c")));
        // Three games again stretch to 1000 positions.
        assertEquals(1000, adapter.getCount());
        // b's position is 400 because 400 % 3 = 1, its index in the list.
        assertEquals(400, adapter.findPositionByGameId("b"));
        // An unknown id falls back to 399, where 399 % 3 = 0 holds the first game.
        assertEquals(399, adapter.findPositionByGameId("unknown"));
        assertEquals("b", adapter.getItemInfo(400).gameId);
        // A single game is not looped: the count is 1 and the game sits at position 0.
        adapter.setGameList(Arrays.asList(info("a")));
        assertEquals(1, adapter.getCount());
        assertEquals(0, adapter.findPositionByGameId("a"));
    }

    private static SingleGameMiddleInfo info(String gameId) {
        SingleGameMiddleInfo info = new SingleGameMiddleInfo();
        info.gameId = gameId;
        return info;
    }
}
