/*
 * Tests PK matchmaking through IGameCenterService.matchGame and the MatchGameWindow it opens.
 * setUp installs a server handler that records every request and answers a PkGameUserMatchReq with
 * matchAnswer, so a test picks success, a failure code or silence by setting that field. Match
 * notifications arrive through push on GameDataModel.MATCH_SERVICE, and the main looper is
 * advanced with idleFor, so the download step, the matching clock, the invite countdown and the
 * invite timeout all run in simulated time. Views are read through view() and text(), requests
 * through count() and last(), and statistics events by function id and gid through event().
 */
package com.yy.game.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.game.GameLauncherActivity;
import com.yy.game.R;
import com.yy.game.bean.GameDataModel;
import com.yy.game.module.matchgame.ui.MatchGameWindow;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.bean.GameMatchNotifyRes;
import com.yy.hiyo.game.base.bean.MatchPoolAnswerNotifyRes;
import com.yy.hiyo.game.base.bean.MatchPoolDownloadFinishReq;
import com.yy.hiyo.game.base.bean.MatchPoolInviteAnswerReq;
import com.yy.hiyo.game.base.bean.MatchPoolInviteNotifyRes;
import com.yy.game.service.GameInfoService;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.hiyo.game.service.bean.GameMatchContext;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.appbase.service.cocosproxy.CocosProxyType;
import com.yy.game.module.gameroom.GameRoomBarsTest;
import com.yy.game.module.jscallappmodule.GameCallHandlersTest;
import com.yy.hago.gamesdk.GameEngine;
import com.yy.hiyo.game.service.ICocosProxyService;
import com.yy.hiyo.voice.base.bean.MicStatusBean;
import com.yy.hiyo.voice.base.roomvoice.IRoomManagerService;
import com.yy.hiyo.voice.base.roomvoice.VoiceRoomStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.yy.game.gamemodule.base.BaseGameController;
import com.yy.game.service.GameCenterService;
import net.ihago.activity.srv.mpl.PkResult;
import net.ihago.activity.srv.mpl.ResultPageReq;
import net.ihago.activity.srv.mpl.ResultPageRes;

import ikxd.pkgame.PkGameUserMatchCancelReq;
import ikxd.pkgame.PkGameUserMatchReq;
import ikxd.pkgame.PkGameUserMatchRes;

@RunWith(RobolectricTestRunner.class)
public class PkMatchTest {
    /**
     * ME becomes the current account's uid in setUp; OTHER invites it or is matched against it.
     */
    private static final long ME = 10001L;
    private static final long OTHER = 20002L;
    private ActivityController<GameLauncherActivity> controller;
    /**
     * Every request the server handler saw, in order; count and last read it.
     */
    private final List<Object> requests = new ArrayList<>();
    /**
     * Code 0 lets a match proceed; tests set a failure code, or null for no answer at all.
     */
    private PkGameUserMatchRes matchAnswer = new PkGameUserMatchRes(0);
    private MatchGameWindow window;
    private GameMatchContext context;

    @Before
    public void setUp() {
        // Cleared so event() does not find an event recorded by an earlier test.
        HiidoStatis.getEvents().clear();
        System.setProperty("yy.account.uid", String.valueOf(ME));
        ProtoManager.getInstance().setServerHandler(req -> {
            requests.add(req);
            // Requests other than the match request are answered with themselves.
            return req instanceof PkGameUserMatchReq ? matchAnswer : req;
        });
        UserInfoKS me = new UserInfoKS();
        me.setUid(ME);
        me.setNick("Me");
        // Stores "Me" for ME, the nick the match view shows for the player.
        KvoModuleManager.getModule(UserInfoModule.class).updateUserInfoIfNotExist(me);
        controller = Robolectric.buildActivity(GameLauncherActivity.class).setup();
    }

    @After
    public void tearDown() {
        // App exit ends any match still running, as the cancel test shows, and the idle lets that
        // run before the uid is cleared.
        NotificationCenter.getGlobalInstance().notify(new Notification(BaseMsgDef.N_APP_EXIT));
        idle(100);
        System.clearProperty("yy.account.uid");
    }

    private void start(String gid) {
        start(new GameInfo(gid, "Game" + gid), new GameMatchContext(GameContextDef.JoinFrom.FROM_HOME));
    }

    /**
     * Registers the game info and sets module version and mode before matchGame; the window is
     * read right after the call, and 300 ms of idling lets the download step end and the first
     * match request go out, as the first test checks.
     */
    private void start(GameInfo game, GameMatchContext matchContext) {
        ((GameInfoService) ServiceManagerProxy.getService(IGameInfoService.class)).putGameInfo(game);
        game.setModulerVer("1");
        game.setGameMode(1);
        context = matchContext;
        ServiceManagerProxy.getService(IGameCenterService.class).matchGame(game, context, null);
        window = (MatchGameWindow) top();
        idle(300);
    }

    private AbstractWindow top() {
        return controller.get().getEnvironment().getWindowManager().getCurrentWindow();
    }

    private void idle(long ms) {
        // idleFor moves the main looper's clock forward by ms and runs every task falling due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View view(int id) {
        // Ids are looked up in the presenter's view.
        return ((View) window.getPresenter()).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int count(Class<?> type) {
        int n = 0;
        for (Object req : requests) {
            n += type.isInstance(req) ? 1 : 0;
        }
        return n;
    }

    /**
     * Most recent request of the type, or null when none was sent, since cast(null) returns null.
     */
    private <T> T last(Class<T> type) {
        Object found = null;
        for (Object req : requests) {
            found = type.isInstance(req) ? req : found;
        }
        return type.cast(found);
    }

    /** The event of this test's game: a late one from the previous test's game has another gid. */
    private HiidoEvent event(String functionId, String gid) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (HiidoEvent e : HiidoStatis.getEvents()) {
                if (functionId.equals(e.getFields().get("function_id")) && gid.equals(e.getFields().get("gid"))) {
                    return e;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no event " + functionId);
    }

    private void push(Object notify) {
        ProtoManager.getInstance().push(GameDataModel.MATCH_SERVICE, notify);
        // A short idle lets the notification's handling run on the main looper.
        idle(10);
    }

    /**
     * Every invite comes from "Bob" with sex 1; only the ids and uids vary.
     */
    private MatchPoolInviteNotifyRes invite(String id, String gid, long inviter, long invitee) {
        return new MatchPoolInviteNotifyRes.Builder().setInviteId(id).setGameId(gid).setInviterUid(inviter)
                .setInviteeUid(invitee).setInviterNick("Bob").setInviterSex(1).build();
    }

    @Test
    public void startDownloadsThenShowsMeAndAsksTheServer() {
        GameInfo game = new GameInfo("start", "Chess");
        // This game is matched without registering it, and the window still opens in its download
        // view showing the game's name.
        ServiceManagerProxy.getService(IGameCenterService.class).matchGame(game, new GameMatchContext(GameContextDef.JoinFrom.FROM_HOME), null);
        window = (MatchGameWindow) top();
        assertEquals("MatchGame", window.getName());
        assertEquals(View.VISIBLE, window.matchView.getVisibility());
        assertEquals("Chess", ((TextView) window.matchView.findViewById(R.id.tv_download_game)).getText().toString());
        // No match request goes out while the download view is shown.
        assertEquals(0, count(PkGameUserMatchReq.class));
        idle(300);
        assertEquals(View.GONE, window.matchView.getVisibility());
        assertEquals("Me", text(R.id.tv_match_me));
        assertEquals("start", last(PkGameUserMatchReq.class).gameId);
        assertEquals(ME, last(PkGameUserMatchReq.class).uid);
        // Three seconds of looper time later the matching clock reads 3s.
        idle(3000);
        assertEquals("Matching   3s", text(R.id.tv_match_status));
    }

    @Test
    public void successShowsTheOpponentThenFinishes() throws Exception {
        start("win");
        // A match for another gid is ignored, so the opponent stays "?".
        push(new GameMatchNotifyRes("other", new GameMatchNotifyRes.Resource("r1", "u1"), 20005L, "Ann", 0, "", false, 1, ""));
        assertEquals("?", text(R.id.tv_match_other));
        // The matching gid fills in the opponent and stores room r9 and the game URL in the match
        // context.
        push(new GameMatchNotifyRes("win", new GameMatchNotifyRes.Resource("r9", "http://game"), 20005L, "Ann", 0, "", false, 1, ""));
        assertEquals("Ann", text(R.id.tv_match_other));
        assertEquals("Matched!", text(R.id.tv_match_status));
        assertEquals("r9", context.getRoomId());
        assertEquals("http://game", context.getGameUrl());
        event("success_match", "win");
        // 800 ms after the match the match window is still current.
        idle(800);
        assertEquals(window, top());
        ((VoiceRoomStandIn) ServiceManagerProxy.getService(IRoomManagerService.class).getRoom("r9")).setMicStatus(20005L, true);
        // With uid 20005's mic opened in room r9 just above, 100 ms more brings up the game
        // window.
        idle(100);
        // The won match plays the PK game in the game window, both players and the game's name in its top bar.
        assertEquals(103, top().getWindowType());
        ViewGroup room = (ViewGroup) top().getBaseLayer().getChildAt(0);
        // The top bar's texts: own nick, the game name "Gamewin" that start() built from "Game"
        // and the gid, two blanks, then the opponent.
        assertEquals(Arrays.asList("Me", "Gamewin", "", "", "Ann"), GameRoomBarsTest.texts(room.getChildAt(1)));
        ((ViewGroup) room.getChildAt(2)).getChildAt(1).performClick();
        GameEngine engine = (GameEngine) ServiceManagerProxy.getService(ICocosProxyService.class);
        // The click above on the room's third child's second child sends hg.sendEmotion as the
        // game's latest message.
        assertEquals("hg.sendEmotion", engine.sent.get(engine.sent.size() - 1).name);
        // The game asks about the opponent's mic in the match room's voice room.
        engine.gameCall(CocosProxyType.micStatusQuery, "{\"uid\":20005}", 1);
        // Status 1 comes from the mic opened in room r9 above.
        assertEquals(1, ((MicStatusBean) GameCallHandlersTest.lastReplyTo("micStatusQueryCallBack", 1)).getStatus());
    }

    /** The won match's PK room: the match's room and URL stay with the game. */
    private ViewGroup win(String gid) throws InterruptedException {
        // Same match as in the success test; 900 ms of idling goes past the 800 ms at which the
        // match window was still current.
        push(new GameMatchNotifyRes(gid, new GameMatchNotifyRes.Resource("r9", "http://game"), 20005L, "Ann", 0, "", false, 1, ""));
        event("success_match", gid);
        idle(900);
        // The played game's context must keep the match's room and URL.
        GamePlayContext played = ((BaseGameController) ((GameCenterService) ServiceManagerProxy.getService(IGameCenterService.class))
                .getCurrentGame()).getPlayContext();
        assertEquals("r9 http://game", played.getRoomId() + " " + played.getGameUrl());
        // The game window's first base-layer child is the room whose bars the tests read.
        return (ViewGroup) top().getBaseLayer().getChildAt(0);
    }

    @Test
    public void wonMplMatchShowsTheContestsRanksForTheMatchRoom() throws Exception {
        // Every non-match request is answered with a ResultPageRes giving ME one row with 30 and
        // 50.
        ProtoManager.getInstance().setServerHandler(req -> {
            requests.add(req);
            return req instanceof PkGameUserMatchReq ? matchAnswer : new ResultPageRes.Builder()
                    .pkResult(Arrays.asList(new PkResult(ME, "Me", true, 30L, 50L))).build();
        });
        GameMatchContext mpl = new GameMatchContext(GameContextDef.JoinFrom.FROM_HOME);
        // With mpl_id set, the game's gameResult call below leads to a ResultPageReq.
        mpl.addExtendValue("mpl_id", "mpl5");
        start(new GameInfo("mpl", "Contest"), mpl);
        win("mpl");
        ((GameEngine) ServiceManagerProxy.getService(ICocosProxyService.class)).gameCall(CocosProxyType.gameResult, "{\"code\":1}", 1);
        idle(10);
        // The result page is asked for the match room r9.
        assertEquals("r9", last(ResultPageReq.class).roomId);
        // The single PkResult row shows as "1. Me 30 +50 coins".
        assertEquals(Arrays.asList("1. Me 30 +50 coins"), GameRoomBarsTest.texts(top().findViewById(R.id.mpl_result_list)));
    }

    @Test
    public void wonTeamMatchNamesBothPlayersInThe2v2Bar() throws Exception {
        GameInfo game = new GameInfo("team", "Team");
        // A team template of 1 turns the top bar into seven texts, own nick first and the opponent
        // sixth.
        game.setTeamTemplate(1);
        start(game, new GameMatchContext(GameContextDef.JoinFrom.FROM_HOME));
        assertEquals(Arrays.asList("Me", "", "", "", "", "Ann", ""), GameRoomBarsTest.texts(win("team").getChildAt(1)));
    }

    @Test
    public void eachFailureCodeTellsTheUserAndFinishes() {
        // Codes 7, 4, 5 and 6 are shown as toasts and codes 8, 9 and 10 as a dialog title; code 11
        // shows no dialog, so its expected title is null.
        int[] codes = {7, 4, 5, 6, 8, 9, 10, 11};
        Object[] shown = {"Match failed, please try again", "This game is not available, match failed",
                "The game is under maintenance", "The game is full, please try later", "This contest has ended",
                "Not enough power to enter", "Not enough coins to enter", null};
        for (int i = 0; i < codes.length; i++) {
            // Both are reset each round so a toast or dialog from the previous code cannot satisfy
            // this one.
            ShadowToast.reset();
            ShadowDialog.reset();
            matchAnswer = new PkGameUserMatchRes(codes[i]);
            start("fail");
            // Every failure also closes the match window.
            assertNull(top());
            Dialog dialog = ShadowDialog.getLatestDialog();
            String toast = ShadowToast.getTextOfLatestToast();
            String title = dialog == null ? null : ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
            assertEquals(shown[i], codes[i] >= 8 ? title : toast);
        }
    }

    @Test
    public void fiveTimeoutsResendTheSixthGivesUp() {
        // null means the server never answers the match request.
        matchAnswer = null;
        start("slow");
        // The first request plus five resends, then no more.
        assertEquals(6, count(PkGameUserMatchReq.class));
        assertEquals("The network is unstable, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(top());
    }

    @Test
    public void eachCancelReasonEndsTheMatch() throws Exception {
        start("cancel");
        idle(2000);
        // Back pressed after 2 s of matching ends the match, sends one cancel request and reports
        // match_time "2".
        controller.get().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(10);
        assertNull(top());
        assertEquals(1, count(PkGameUserMatchCancelReq.class));
        assertEquals("2", event("cancel_match", "cancel").getFields().get("match_time"));

        start("cancel");
        // Pausing the activity also ends the match.
        controller.pause();
        assertNull(top());
        controller.resume();
        start("cancel");
        NotificationCenter.getGlobalInstance().notify(new Notification(BaseMsgDef.N_APP_EXIT));
        idle(10);
        assertNull(top());
        // Back, pause and app exit each sent one cancel request.
        assertEquals(3, count(PkGameUserMatchCancelReq.class));

        GameInfo game = new GameInfo("never", "Never");
        ServiceManagerProxy.getService(IGameCenterService.class).matchGame(game, new GameMatchContext(GameContextDef.JoinFrom.FROM_HOME), null);
        ((MatchGameWindow) top()).matchView.findViewById(R.id.btn_download_cancel).performClick();
        // Cancelling in the download view closes the window before any match request.
        assertNull(top());
        idle(300);
        assertEquals(3, count(PkGameUserMatchCancelReq.class));
        // The three match requests all came from the three start() calls; the cancelled download
        // sent none even after 300 ms.
        assertEquals(0, count(PkGameUserMatchReq.class) - 3);
    }

    @Test
    public void inviteeAnswersByButtonOrCountdown() {
        start("pool");
        push(invite("i0", "pool", 30003L, 40004L));
        // An invite between two other uids is ignored, so the invite layout stays hidden.
        assertEquals(View.GONE, view(R.id.layout_match_invite).getVisibility());
        push(invite("i1", "pool", OTHER, ME));
        assertEquals("Bob", text(R.id.tv_match_other));
        assertEquals("He invites you to play Gamepool", text(R.id.tv_invite_tip));
        // The invite countdown starts at 5 s.
        assertEquals("5s", text(R.id.tv_invite_time));
        view(R.id.btn_invite_reject).performClick();
        idle(10);
        assertFalse(last(MatchPoolInviteAnswerReq.class).accept);
        // Rejecting sends accept false and clears the opponent.
        assertEquals("?", text(R.id.tv_match_other));

        push(invite("i2", "pool", OTHER, ME));
        idle(4100);
        // After 4.1 s the countdown shows 1s and the latest answer is still the earlier reject.
        assertEquals("1s", text(R.id.tv_invite_time));
        assertTrue(last(MatchPoolInviteAnswerReq.class) != null && !last(MatchPoolInviteAnswerReq.class).accept);
        idle(1000);
        MatchPoolInviteAnswerReq answer = last(MatchPoolInviteAnswerReq.class);
        // When the countdown runs out the invite is accepted, and the already running game needs
        // no download.
        assertTrue(answer.accept);
        assertEquals("i2", answer.inviteId);
        assertFalse(answer.needDownload);
        // The inviter leaving resets the opponent and shows a toast.
        push(new MatchPoolAnswerNotifyRes.Builder().setInviteId("i2").setAccepted(false).build());
        assertEquals("The other player left the invite", ShadowToast.getTextOfLatestToast());
        assertEquals("?", text(R.id.tv_match_other));
    }

    @Test
    public void inviteeDownloadsAnUnreadyGameThenSaysSo() {
        GameInfo game = new GameInfo("fresh", "Fresh");
        ((GameInfoService) ServiceManagerProxy.getService(IGameInfoService.class)).putGameInfo(game);
        // Matching "fresh" and cancelling in its download view leaves it not ready when its invite
        // comes in.
        ServiceManagerProxy.getService(IGameCenterService.class).matchGame(game, new GameMatchContext(GameContextDef.JoinFrom.FROM_HOME), null);
        ((MatchGameWindow) top()).matchView.findViewById(R.id.btn_download_cancel).performClick();
        start("host");
        push(invite("i3", "fresh", OTHER, ME));
        view(R.id.btn_invite_accept).performClick();
        idle(10);
        // Accepting an invite for a game that is not ready says it needs a download; the finish
        // request waits for the download to end.
        assertTrue(last(MatchPoolInviteAnswerReq.class).needDownload);
        assertEquals(0, count(MatchPoolDownloadFinishReq.class));
        idle(300);
        // After 300 ms the download ends, the finish request names the invite and own progress
        // reads 100%.
        assertEquals("i3", last(MatchPoolDownloadFinishReq.class).inviteId);
        assertEquals("100%", text(R.id.tv_match_me_progress));
    }

    @Test
    public void inviterSeesAcceptThenRejectOrTimeout() {
        start("host");
        // An accepted answer where ME is the inviter shows the invitee and the progress text
        // expected here.
        push(new MatchPoolAnswerNotifyRes.Builder().setInviteId("a1").setAccepted(true).setInviterUid(ME)
                .setInviteeUid(20006L).setInvitee("Cat", 0, "").build());
        assertEquals("Cat", text(R.id.tv_match_other));
        assertEquals("17%", text(R.id.tv_match_other_progress));
        push(new MatchPoolAnswerNotifyRes.Builder().setInviteId("a1").setAccepted(false).build());
        assertEquals("The other player left the invite", ShadowToast.getTextOfLatestToast());
        assertEquals("?", text(R.id.tv_match_other));

        push(new MatchPoolAnswerNotifyRes.Builder().setInviteId("a2").setAccepted(true).setInviterUid(ME)
                .setInviteeUid(20006L).setInvitee("Cat", 0, "").build());
        // An accepted invite with no further notification closes the window within 62 s, with a
        // timeout toast.
        idle(62000);
        assertNull(top());
        assertEquals("The invite timed out", ShadowToast.getTextOfLatestToast());
    }
}
