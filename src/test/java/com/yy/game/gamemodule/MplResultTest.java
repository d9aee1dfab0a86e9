/*
 * Tests the MPL result flow. When the center sees a game carrying an mpl_id extend value finish,
 * it sends a ResultPageReq and shows a ResultWindow. That window lists ranks, has an empty-state
 * view and a play-again button, and labels awards by mpl_award_type. ProtoManager's server handler
 * decides each path: its answer object, or null for no answer. getSentRequests records every
 * request for the checks. setUp makes uid 77 the current account and stores game pk1, so the
 * request's uid and the rows can be checked.
 */
package com.yy.game.gamemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.game.GameLauncherActivity;
import com.yy.game.R;
import com.yy.game.gamemodule.activity.mpl.MplDataModel;
import com.yy.game.gamemodule.activity.mpl.ResultWindow;
import com.yy.game.service.GameCenterService;
import com.yy.game.service.GameInfoService;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.bean.OpenGameContext;
import com.yy.game.module.jscallappmodule.GameCallHandlersTest;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import net.ihago.activity.srv.mpl.IsMplValidReq;
import net.ihago.activity.srv.mpl.IsMplValidRes;
import net.ihago.activity.srv.mpl.PkResult;
import net.ihago.activity.srv.mpl.ResultPageReq;
import net.ihago.activity.srv.mpl.ResultPageRes;
import net.ihago.activity.srv.mpl.SingleResult;
import net.ihago.game.api.recommend.GetRecommendGamesReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MplResultTest {
    private GameLauncherActivity activity;
    private GameCenterService gameCenter;
    /**
     * Read after calls without fetching it again, so the test expects ProtoManager to keep
     * appending to this list. setUp clears it, so indexes count from each test's first request.
     */
    private final List<Object> requests = ProtoManager.getInstance().getSentRequests();

    @Before
    public void setUp() {
        System.setProperty("yy.account.uid", "77");
        requests.clear();
        activity = Robolectric.buildActivity(GameLauncherActivity.class).setup().get();
        gameCenter = (GameCenterService) ServiceManagerProxy.getService(IGameCenterService.class);
        GameInfo pk = new GameInfo("pk1", "PK");
        // Stored with game mode 1 so later lookups of pk1 return this info.
        pk.setGameMode(1);
        ((GameInfoService) ServiceManagerProxy.getService(IGameInfoService.class)).putGameInfo(pk);
    }

    /**
     * Runs start then finish through the center for pk1 in room9 with mpl_id mpl5. It then idles
     * so the result request and window are in place. An awardType of 0 labels rows in coins and 1
     * in cash.
     */
    private GamePlayContext finishMplGame(int awardType) {
        GamePlayContext context = new GamePlayContext(GameContextDef.JoinFrom.FROM_HOME);
        context.setGameInfo(ServiceManagerProxy.getService(IGameInfoService.class).getGameInfoByGid("pk1"));
        context.setRoomId("room9");
        context.addExtendValue("mpl_id", "mpl5");
        context.addExtendValue("mpl_award_type", awardType);
        gameCenter.onPlayGameStart(context);
        gameCenter.onPlayGameFinish(context, 1);
        idle();
        return context;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Null when the current window is not a ResultWindow, which is how tests see the result page
     * closed.
     */
    private ResultWindow topWindow() {
        AbstractWindow window = activity.getEnvironment().getWindowManager().getCurrentWindow();
        return window instanceof ResultWindow ? (ResultWindow) window : null;
    }

    /**
     * Walks all recorded events and keeps the last one with this id, or null if none matches.
     */
    private static HiidoEvent lastEvent(String id) {
        HiidoEvent found = null;
        for (HiidoEvent event : HiidoStatis.getEvents()) {
            if (id.equals(event.getEventId())) {
                found = event;
            }
        }
        return found;
    }

    @Test
    public void finishedMplGameShowsRanksAndPlaysAgainByMatching() {
        // The answer lists Bob first and Ann, uid 77, second. The window still shows Ann's row
        // first, as 1. Ann 30 +50 coins.
        ProtoManager.getInstance().setServerHandler(req -> new ResultPageRes.Builder().pkResult(Arrays.asList(
                new PkResult(2L, "Bob", false, 10L, 0L), new PkResult(77L, "Ann", true, 30L, 50L))).build());
        finishMplGame(0);

        ResultPageReq req = (ResultPageReq) requests.get(0);
        assertEquals("room9", req.roomId);
        assertEquals(77L, (long) req.uid);
        LinearLayout list = topWindow().findViewById(R.id.mpl_result_list);
        assertEquals(2, list.getChildCount());
        assertEquals("1. Ann 30 +50 coins", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, topWindow().findViewById(R.id.mpl_result_empty).getVisibility());
        // Showing the page records event 20044441 with function_id 0, and play again records it
        // with 2.
        assertEquals("0", lastEvent("20044441").getFields().get("function_id"));

        // Play again closes the result window and leaves MatchGame as the current window.
        topWindow().findViewById(R.id.mpl_result_play_again).performClick();
        idle();
        assertNull(topWindow());
        assertEquals("MatchGame", activity.getEnvironment().getWindowManager().getCurrentWindow().getName());
        assertEquals("2", lastEvent("20044441").getFields().get("function_id"));

        // The next contest, paid in cash, shows its own award unit.
        finishMplGame(1);
        list = topWindow().findViewById(R.id.mpl_result_list);
        assertEquals("1. Ann 30 +50 cash", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void leavingAnMplContestShowsItsRanksWithNoRecommendationsOverThem() {
        // Only the result page is answered; every other request gets null.
        ProtoManager.getInstance().setServerHandler(req -> req instanceof ResultPageReq ? new ResultPageRes.Builder()
                .pkResult(Arrays.asList(new PkResult(77L, "Ann", true, 30L, 50L))).build() : null);
        OpenGameContext contest = new OpenGameContext(ServiceManagerProxy.getService(IGameInfoService.class).getGameInfoByGid("pk1"),
                GameContextDef.JoinFrom.FROM_HOME);
        contest.addExtendValue("mpl_id", "mpl5");
        GameCallHandlersTest.play(contest, GameCenterService.MODE_OPEN_GAME, new FrameLayout(activity));
        activity.onBackPressed();
        idle();
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        idle();

        assertEquals(1, ((LinearLayout) topWindow().findViewById(R.id.mpl_result_list)).getChildCount());
        // The ranks appear, and no recommended-games request is sent at all.
        assertFalse(requests.stream().anyMatch(req -> req instanceof GetRecommendGamesReq));
    }

    @Test
    public void timedOutRequestIsNotRetriedAndLeavesTheEmptyState() {
        // With no answer, exactly one request is sent and the empty-state view shows.
        ProtoManager.getInstance().setServerHandler(req -> null);
        finishMplGame(0);

        assertEquals(1, requests.size());
        assertEquals(View.VISIBLE, topWindow().findViewById(R.id.mpl_result_empty).getVisibility());
        // Back key up closes the result window.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(topWindow());
    }

    @Test
    public void emptyResultsAreAskedForFourTimesThenToasted() throws Exception {
        // Answers with an empty result list each time. The test polls for up to 200 × 100 ms,
        // idling the looper each pass, and expects four requests in all, then the check-network
        // toast.
        ProtoManager.getInstance().setServerHandler(req -> new ResultPageRes.Builder().singleResults(Collections.<SingleResult>emptyList()).build());
        finishMplGame(0);
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(4, requests.size());
        assertEquals(activity.getString(R.string.check_network_and_retry), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mplValidityHandsBackTheServerAnswerOrTheTimeout() {
        IsMplValidRes answer = new IsMplValidRes(true);
        Object[] got = new Object[2];
        ICommonCallback<IsMplValidRes> callback = new ICommonCallback<IsMplValidRes>() {
            @Override
            public void onSuccess(IsMplValidRes data, Object... ext) {
                got[0] = data;
            }

            @Override
            public void onFail(int code, String msg, Object... ext) {
                got[1] = code;
            }
        };
        ProtoManager.getInstance().setServerHandler(req -> answer);
        // A server answer reaches onSuccess as the same object.
        MplDataModel.INSTANCE.queryIsMplValid(callback);
        idle();
        assertSame(answer, got[0]);

        ProtoManager.getInstance().setServerHandler(req -> null);
        // With no answer, onFail gets code 0. Across both calls at most two requests go out, the
        // first being an IsMplValidReq.
        MplDataModel.INSTANCE.queryIsMplValid(callback);
        idle();
        assertEquals(0, got[1]);
        assertFalse(requests.size() > 2);
        assertTrue(requests.get(0) instanceof IsMplValidReq);
    }
}
