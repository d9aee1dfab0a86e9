/*
 * Drives the team-match service end to end under Robolectric. Each test registers a GameInfo and
 * calls startTeamMatch with a context and a recording lifecycle, then feeds server pushes through
 * ProtoManager. It checks the top window, the sent requests, the lifecycle events, the reported
 * statistics and the team status kept by TeamRoomDataModel. One handler installed in setUp answers
 * every outgoing request: friend-list requests go to TeamMatchUiTest.server with the current
 * friends, and all others are recorded and answered by the replaceable server field. Helpers idle
 * the main looper after every start and push so windows and callbacks are settled before
 * assertions.
 */
package com.yy.game.gamemodule.teamgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.unifyconfig.BssCode;
import com.yy.appbase.unifyconfig.UnifyConfig;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.game.GameLauncherActivity;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.teammatch.provider.TeamRoomDataModel;
import com.yy.game.gamemodule.teamgame.teammatch.ui.TeamMatchWindow;
import com.yy.game.service.GameInfoService;
import com.yy.hiyo.game.base.TeamUserInfo;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;
import com.yy.hiyo.game.base.gamemode.MultiModeInfo;
import com.yy.hiyo.game.base.teamgame.utils.GameModeSP;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.ITeamMatchService;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;
import com.yy.hiyo.game.service.protocol.ITeamMatchLifecycle;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.share.base.IIntlShareService;
import com.yy.hiyo.share.base.IntlShareServiceStandIn;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.Header;
import ikxd.apigateway.ApiGateway;
import ikxd.pkgame.IKXDPKGameUri;
import ikxd.pkgame.IKXDPkGameProto;
import ikxd.pkgame.TeamChangeNotify;
import ikxd.pkgame.TeamImInviteAcceptNotify;
import ikxd.pkgame.TeamMatchCancelNotify;
import ikxd.pkgame.TeamMatchNotify;
import ikxd.pkgame.TeamMatchRes;
import ikxd.pkgame.TeamMatchStartNotify;
import ikxd.pkgame.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class TeamMatchTest {
    private GameLauncherActivity activity;
    /**
     * Every request that is not a friend-list request, in send order; tests read the first or last
     * one to see the team id and team_template it carried.
     */
    private final List<IKXDPkGameProto> requests = new ArrayList<>();
    /**
     * Lifecycle callbacks flattened to strings, so a whole run is checked with one list
     * comparison.
     */
    private final List<String> lifecycleEvents = new ArrayList<>();
    /**
     * Header code of the default answer; null makes the default handler return no answer at all.
     */
    private Long answerCode = 0L;
    /**
     * Friends handed to the friend-list answer. The array is read when a request arrives, so a
     * test assigns it before start.
     */
    private ikxd.apigateway.UserInfo[] friends = {};
    /**
     * Default answer to a match request: a header carrying answerCode plus a gold match result, or
     * null when answerCode is null. The field is not final, so a test can swap in handlers that
     * return empty protos, throw or return null.
     */
    private ProtoManager.ServerHandler server = request -> answerCode == null ? null : new IKXDPkGameProto.Builder()
            .header(new Header.Builder().code(answerCode).build())
            .team_match_res(new TeamMatchRes.Builder().is_gold(true).build()).build();

    private final ITeamMatchLifecycle lifecycle = new ITeamMatchLifecycle() {
        @Override
        public void onStartGame(GameTeamMatchContext context, String title, String gameId, int modeId, String roomId,
                String url, List<TeamUserInfo> users) {
            lifecycleEvents.add("start " + gameId + " " + modeId + " " + roomId + " " + url + " " + users.size());
        }

        @Override
        public void onModuleExit(GameTeamMatchContext context) {
            lifecycleEvents.add("exit");
        }
    };

    @Before
    public void setUp() {
        // ProtoManager is a singleton shared by all tests, so it is reset before this test's
        // activity is built.
        ProtoManager.getInstance().reset();
        activity = Robolectric.buildActivity(GameLauncherActivity.class).setup().get();
        // HiidoStatis keeps its events in a shared list; clearing it stops reported() from
        // matching codes left by an earlier test.
        HiidoStatis.getEvents().clear();
        // The lambda reads friends and server on every request, so later assignments in a test
        // take effect without reinstalling the handler.
        ProtoManager.getInstance().setServerHandler(request -> {
            if (request instanceof ApiGateway) {
                return TeamMatchUiTest.server(friends).onRequest(request);
            }
            // Every request that is not an ApiGateway is cast to IKXDPkGameProto, so a request of
            // another type would throw here.
            requests.add((IKXDPkGameProto) request);
            return server.onRequest(request);
        });
    }

    /**
     * Builds a game with the given team template; a MultiModeInfo is attached only when modes are
     * given. In these tests, games with modes started with mode code -1 open the mode center
     * first, and games without modes open the team page directly.
     */
    private static GameInfo game(String gid, int template, GameModeInfo... modes) {
        GameInfo info = new GameInfo(gid, gid);
        info.setTeamTemplate(template);
        if (modes.length > 0) {
            info.setMultiModeInfo(new MultiModeInfo());
            info.getMultiModeInfo().getModeList().addAll(Arrays.asList(modes));
        }
        return info;
    }

    /**
     * The game info is put into GameInfoService before the match starts. The main looper is idled
     * afterwards so the first window and the first match request exist when the caller asserts.
     */
    private GameTeamMatchContext start(GameInfo info, String teamId, int modeCode, boolean backToGame) {
        GameTeamMatchContext ctx = new GameTeamMatchContext(GameContextDef.JoinFrom.FROM_HOME, info);
        ctx.setTeamId(teamId);
        ctx.setMultiModeCode(modeCode);
        ctx.setBackToGame(backToGame);
        ((GameInfoService) ServiceManagerProxy.getService(IGameInfoService.class)).putGameInfo(info);
        ServiceManagerProxy.getService(ITeamMatchService.class).startTeamMatch(ctx, lifecycle);
        idle();
        return ctx;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The activity's current window, or null once every window has been closed.
     */
    private AbstractWindow top() {
        return activity.getEnvironment().getWindowManager().getCurrentWindow();
    }

    /**
     * Pushes on the ikxd_pkgame_d channel and idles, so each notify is fully handled before the
     * next one is pushed.
     */
    private static void push(IKXDPkGameProto.Builder proto) {
        ProtoManager.getInstance().push("ikxd_pkgame_d", proto.build());
        idle();
    }

    /**
     * The seat number equals the uid, so uids 1, 2 and 3 sit in seats 1, 2 and 3 whatever order
     * they are sent in.
     */
    private static UserInfo user(long uid, boolean captain) {
        return new UserInfo.Builder().uid(uid).seat_number((int) uid).b_captain(captain).build();
    }

    /**
     * player_number is always the count of players passed, and team_template is always 2.
     */
    private static void changeTeam(String teamId, String gid, boolean canPlay, UserInfo... players) {
        push(new IKXDPkGameProto.Builder().uri(IKXDPKGameUri.kUriTeamChangeNotify).team_change_notify(new TeamChangeNotify.Builder()
                .can_play(canPlay).game_id(gid).team_template(2).player_number(players.length).players(Arrays.asList(players))
                .team_id(teamId).build()));
    }

    private static void matched(String gid, String teamId) {
        push(new IKXDPkGameProto.Builder().uri(IKXDPKGameUri.kUriTeamMatchNotify).team_match_notify(new TeamMatchNotify.Builder()
                .game_id(gid).team_template(2).players(Arrays.asList(user(1, true), user(2, false))).room_id("r9")
                .team_id(teamId).url("http://game").is_gold(true).build()));
    }

    /**
     * True if any recorded statistic event has this id and a code field equal to the given string,
     * for example "5" after a match answer with header code 5.
     */
    private static boolean reported(String uri, String code) {
        for (HiidoEvent e : HiidoStatis.getEvents()) {
            if (uri.equals(e.getEventId()) && code.equals(e.getFields().get("code"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * getTeamInfo gives null for a team the model does not hold (the torn-down case checks this),
     * so calling this on such a team throws NullPointerException.
     */
    private static int status(String teamId) {
        return TeamRoomDataModel.instance.getTeamInfo(teamId).getStatus();
    }

    /**
     * Takes the first view whose text contains the string and climbs to the nearest ancestor with
     * a click listener. If no ancestor has one, the text view itself is returned. When nothing
     * matches, found.get(0) throws and the test fails.
     */
    private static View findByText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View card = found.get(0);
        // a tap lands on the card that holds the text
        while (!card.hasOnClickListeners() && card.getParent() instanceof View) {
            card = (View) card.getParent();
        }
        return card.hasOnClickListeners() ? card : found.get(0);
    }

    @Test
    public void singleModeMatchShowsTeamPageAndStartsTheMatchedGame() {
        // Template 2 and no modes, so the team page opens at once and the first recorded request
        // is the match request.
        start(game("g1", 2), "t1", -1, false);

        assertTrue(top() instanceof TeamMatchWindow);
        assertEquals("Matching…", ((TeamMatchWindow) top()).getStatusText());
        assertEquals("t1", requests.get(0).team_match_req.team_id);
        assertEquals(2, (int) requests.get(0).team_match_req.team_template);

        // A two-player team that cannot play yet, followed by the start notify; after both, the
        // page's room text shows the team id.
        changeTeam("t1", "g1", false, user(1, true), user(2, false));
        push(new IKXDPkGameProto.Builder().uri(IKXDPKGameUri.kUriTeamMatchStartNotify).team_match_start_notify(
                new TeamMatchStartNotify.Builder().game_id("g1").team_id("t1").team_template(2).build()));
        assertEquals("t1", ((TeamMatchWindow) top()).getRoomText());

        // The match notify ends in exactly one onStartGame with template 2 as the mode and the two
        // pushed players, and it leaves the team at status 7.
        matched("g1", "t1");
        assertEquals(Arrays.asList("start g1 2 r9 http://game 2"), lifecycleEvents);
        assertEquals(7, status("t1"));
    }

    @Test
    public void backKeyOnTeamPageEndsTheMatch() {
        start(game("b1", 2), "tb", -1, false);
        // Back closes the page while the match is still pending.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(top());

        // A match arriving after back does not start a game; only the exit recorded by back is
        // there.
        matched("b1", "tb");
        assertEquals(Arrays.asList("exit"), lifecycleEvents);
    }

    @Test
    public void teamNotifiesShowThePlayersOnThePage() {
        // Nicknames P1 to P3 are stored before the match starts so that the page can show them.
        for (long uid = 1; uid <= 3; uid++) {
            UserInfoKS player = new UserInfoKS();
            player.setUid(uid);
            player.setNick("P" + uid);
            KvoModuleManager.getModule(UserInfoModule.class).updateUserInfoIfNotExist(player);
        }
        start(game("g9", 2), "s2", -1, false);
        TeamMatchWindow page = (TeamMatchWindow) top();
        // The players are sent in the order 3, 1, 2, but seats follow seat numbers, which user()
        // sets to the uid.
        changeTeam("s2", "g9", false, user(3, false), user(1, true), user(2, false));
        assertEquals(3, page.getPlayerCount());
        assertTrue(findByText(page, "P3").isShown());
        // seated by their seat numbers, not in the notify's order
        ViewGroup seats = page.findViewById(R.id.ll_players);
        assertEquals("P1", ((TextView) seats.getChildAt(0)).getText().toString());
        assertEquals("P3", ((TextView) seats.getChildAt(2)).getText().toString());

        // Cancelling uid 3 drops the player count to 2, while the seat row keeps its three child
        // views.
        cancel("s2", 3);
        assertEquals(2, page.getPlayerCount());
        assertEquals(3, seats.getChildCount());
    }

    @Test
    public void matchErrorTearsDownAndClosesTheTeamPage() {
        // A header code of 5 makes the match answer fail. The page closes, the lifecycle exits,
        // and 5 is the code the statistic is expected to carry.
        answerCode = 5L;
        start(game("g2", 2), "t2", -1, false);

        assertNull(top());
        assertEquals(Arrays.asList("exit"), lifecycleEvents);
        assertTrue(reported("pkGame/kUriTeamMatchReq", "5"));
        // torn down: the team's notifies no longer reach a match
        changeTeam("t2", "g2", false, user(1, true));
        assertNull(TeamRoomDataModel.instance.getTeamInfo("t2"));
    }

    @Test
    public void modeCenterChoiceOpensTeamPageInThatMode() {
        ((IntlShareServiceStandIn) ServiceManagerProxy.getService(IIntlShareService.class)).setChannels(2, 1, 7);
        // modeCenterGuide supplies the "Team up" subtitle that the loop checks.
        UnifyConfig.updateConfig(BssCode.TEAM_GAME_MULTI_CONFIG, "[{\"gid\":\"g4\",\"modeCenterGuide\":\"Team up\"}]");
        // Quick is marked unavailable, which the center is expected to show as "Full".
        GameInfo info = game("g4", 0, new GameModeInfo(1, "Classic", 4, true), new GameModeInfo(2, "Quick", 2, false));
        start(info, "t4", -1, false);
        // the mode center's cards: title, subtitle, a card per mode (a full one tagged), the invite card with share icons
        View page = top();
        for (String text : new String[] {"Choose a mode", "Team up", "Classic", "Quick", "Full", "Invite", "FB", "WA"}) {
            assertTrue(text, findByText(page, text).isShown());
        }

        // Tapping the unavailable mode leaves the mode center on top.
        findByText(top(), "Quick").performClick();
        assertFalse(top() instanceof TeamMatchWindow);

        // Tapping an available mode opens the team page in that mode and saves it as the game's
        // selected mode. The match request it sends carries the mode id 1 as team_template, not
        // the game's template 0.
        findByText(top(), "Classic").performClick();
        idle();
        assertTrue(top() instanceof TeamMatchWindow);
        assertEquals("Classic", ((TeamMatchWindow) top()).getStatusText());
        assertEquals(1, GameModeSP.getGameSelectedMode("g4"));
        assertEquals(1, (int) requests.get(requests.size() - 1).team_match_req.team_template);
    }

    @Test
    public void serverFriendsShowOnTheModeCentersInviteCardThenOnTheTeamPageAndItsPanel() {
        friends = new ikxd.apigateway.UserInfo[] {TeamMatchUiTest.onlineFriend(5, "Cid")};
        start(game("g11", 0, new GameModeInfo(1, "Classic", 4, true)), "t11", -1, false);
        // the card of the mode center on top shows the online friend in place of the share icons
        View center = top();
        center.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        center.layout(0, 0, 1080, 1920);
        ViewGroup icons = center.findViewById(R.id.invite_icon_list);
        // One online friend gives exactly one child in the icon list, and that child holds a
        // view_status view.
        assertEquals(1, icons.getChildCount());
        assertNotNull(icons.getChildAt(0).findViewById(R.id.view_status));

        // Picking Classic opens the team page, and its invite button opens the panel; frame lets
        // the panel appear.
        findByText(center, "Classic").performClick();
        top().findViewById(R.id.tv_invite).performClick();
        TeamMatchUiTest.frame();
        // the page's invite list and friend list, and the panel's friend tab, from one request
        ArrayList<View> shown = new ArrayList<>();
        top().findViewsWithText(shown, "Cid", View.FIND_VIEWS_WITH_TEXT);
        // Cid appears three times, yet only one ApiGateway request was sent in the whole test, so
        // the friend list fetched for the mode center is reused.
        assertEquals(3, shown.size());
        assertEquals(1, ProtoManager.getInstance().getSentRequests().stream().filter(r -> r instanceof ApiGateway).count());
    }

    @Test
    public void aServerFriendInvitedOnThePageGetsTheTeamsInvite() {
        friends = new ikxd.apigateway.UserInfo[] {TeamMatchUiTest.onlineFriend(5, "Cid")};
        start(game("g12", 2), "t12", -1, false);
        // A one-player team and a start notify set up the team, so the invite can carry its room
        // id.
        changeTeam("t12", "g12", false, user(1, true));
        push(new IKXDPkGameProto.Builder().uri(IKXDPKGameUri.kUriTeamMatchStartNotify).team_match_start_notify(
                new TeamMatchStartNotify.Builder().game_id("g12").team_id("t12").team_template(2).build()));
        // frame lets the friend list render before Cid is looked up; the row that takes the click
        // is the text view's parent.
        TeamMatchUiTest.frame();
        ((View) TeamMatchUiTest.withText(top(), "Cid").getParent()).performClick();
        // The sent invite names friend uid 5, room t12, game g12 and the team template 2 as its
        // mode.
        assertEquals(Arrays.asList("friend 5 room t12 game g12 mode 2"), TeamMatchUiTest.invites());
    }

    @Test
    public void anInviteAfterAModeChangeOnThePageCarriesTheNewMode() {
        friends = new ikxd.apigateway.UserInfo[] {TeamMatchUiTest.onlineFriend(5, "Cid")};
        // Started directly in mode 1 on a game with two modes, so the team page opens without the
        // mode center.
        start(game("g14", 0, new GameModeInfo(1, "Classic", 4, true), new GameModeInfo(2, "Quick", 2, true)), "t14", 1, false);
        top().findViewById(R.id.tv_mode).performClick();
        TeamMatchUiTest.frame();
        TeamMatchUiTest.withText(top(), "Quick").performClick();
        ((View) TeamMatchUiTest.withText(top(), "Cid").getParent()).performClick();
        // The room is null because no team notify arrived, and the mode is 2, the one picked after
        // start.
        assertEquals(Arrays.asList("friend 5 room null game g14 mode 2"), TeamMatchUiTest.invites());
    }

    @Test
    public void modeCenterInviteUsesTheSavedMode() {
        // Mode 3 is saved before start, so the mode center's invite card uses it without any mode
        // being tapped.
        GameModeSP.setGameSelectedMode("g5", 3);
        start(game("g5", 0, new GameModeInfo(1, "Classic", 4, true), new GameModeInfo(3, "Duel", 2, true)), "t5", -1, false);
        findByText(top(), "Invite").performClick();
        idle();

        // The team page opens in Duel, and the match request asks for template 3.
        assertEquals("Duel", ((TeamMatchWindow) top()).getStatusText());
        assertEquals(3, (int) requests.get(requests.size() - 1).team_match_req.team_template);
    }

    @Test
    public void backOnATeamPageThatTheModeCenterOpenedLeavesNoWindow() {
        start(game("g13", 0, new GameModeInfo(1, "Classic", 4, true)), "t13", -1, false);
        findByText(top(), "Classic").performClick();
        idle();
        // Back on the team page closes it without uncovering the mode center that opened it, and
        // records a single exit.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertNull(top());
        assertEquals(Arrays.asList("exit"), lifecycleEvents);
    }

    @Test
    public void backOnModeCenterEndsTheMatch() {
        start(game("g8", 0, new GameModeInfo(1, "Classic", 4, true)), "t9", -1, false);
        // Back on the mode center itself also closes everything and ends the match with one exit.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertNull(top());
        assertEquals(Arrays.asList("exit"), lifecycleEvents);
    }

    @Test
    public void unavailableModeFromHomeEndsTheMatch() {
        // Mode 1 is passed as the start mode but marked unavailable, so a start from home ends
        // with an exit and no window.
        start(game("g6", 0, new GameModeInfo(1, "Classic", 4, false)), "t7", 1, false);

        assertNull(top());
        assertEquals(Arrays.asList("exit"), lifecycleEvents);
    }

    @Test
    public void backToGameStartsTheTeamsRoomOrToastsWhenUnknown() {
        // Room r1 and the URL are seeded for team t8 in advance. A start with backToGame set goes
        // straight to onStartGame with them, then exits and leaves no window.
        TeamRoomDataModel.instance.initTeamInfo("g7", 2, "t8", 1, Arrays.asList(new TeamUserInfo()), "r1", "http://u", false);
        start(game("g7", 2), "t8", -1, true);
        assertEquals(Arrays.asList("start g7 2 r1 http://u 1", "exit"), lifecycleEvents);
        assertNull(top());

        // An unknown team id with backToGame set shows a toast instead.
        start(game("g7", 2), "unknown", -1, true);
        assertEquals("Could not get the game info", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teamNotifiesMoveTheTeamStatus() {
        start(game("g9", 2), "s1", -1, false);
        // Three players with can_play false leave the team at status 4, with captain uid 1 taken
        // from b_captain.
        changeTeam("s1", "g9", false, user(1, true), user(2, false), user(3, false));
        assertEquals(4, status("s1"));
        assertEquals(1, TeamRoomDataModel.instance.getTeamInfo("s1").captainUid);
        // Traced from here: the start notify moves the status from 4 to 5, can_play true moves it
        // to 6, and a cancel brings it back to 4 with two users left. Forced to 2, a further
        // cancel gives 1.
        push(new IKXDPkGameProto.Builder().uri(IKXDPKGameUri.kUriTeamMatchStartNotify).team_match_start_notify(
                new TeamMatchStartNotify.Builder().game_id("g9").team_id("s1").team_template(2).build()));
        assertEquals(5, status("s1"));
        changeTeam("s1", "g9", true, user(1, true), user(2, false), user(3, false));
        assertEquals(6, status("s1"));
        cancel("s1", 3);
        assertEquals(4, status("s1"));
        assertEquals(2, TeamRoomDataModel.instance.getTeamInfo("s1").getTeamUserInfoList().size());
        TeamRoomDataModel.instance.setTeamStatus("s1", 2);
        cancel("s1", 2);
        assertEquals(1, status("s1"));

        // Accepting an IM invite for another team, s9, switches the page to that team.
        push(new IKXDPkGameProto.Builder().uri(IKXDPKGameUri.kUriTeamImInviteAcceptNotify).team_im_invite_accept_notify(
                new TeamImInviteAcceptNotify.Builder().team_id("s9").game_id("g9").team_template(2).accept(true).build()));
        assertEquals("s9", ((TeamMatchWindow) top()).getRoomText());
        // A match notify with no body is reported with code 2002 and starts no game.
        push(new IKXDPkGameProto.Builder().uri(IKXDPKGameUri.kUriTeamMatchNotify));
        assertTrue(reported("pkGame/TeamMatchNotify", "2002"));
        assertTrue(lifecycleEvents.isEmpty());
    }

    /**
     * Cancel notify for one user of teamId, always for game g9 and template 2.
     */
    private static void cancel(String teamId, long uid) {
        push(new IKXDPkGameProto.Builder().uri(IKXDPKGameUri.kUriTeamMatchCancelNotify).team_match_cancel_notify(
                new TeamMatchCancelNotify.Builder().cancel_user(user(uid, false)).game_id("g9").team_template(2).team_id(teamId).build()));
    }

    @Test
    public void matchAnswerMovesTheTeamStatusAndReportsItsCode() {
        // Team m1 is seeded with two users and status 4. A successful match answer moves it to 5,
        // copies is_gold into goldGame and reports code 0.
        TeamRoomDataModel.instance.changeTeamInfo(false, "g10", 2, 2, "m1", 1, Arrays.asList(new TeamUserInfo(), new TeamUserInfo()));
        TeamRoomDataModel.instance.setTeamStatus("m1", 4);
        start(game("g10", 2), "m1", -1, false);
        assertEquals(5, status("m1"));
        assertTrue(TeamRoomDataModel.instance.getTeamInfo("m1").goldGame);
        assertTrue(reported("pkGame/kUriTeamMatchReq", "0"));

        // A one-user team ends at status 2 after the same answer; m3 was never seeded and is
        // reported as 2003.
        TeamRoomDataModel.instance.changeTeamInfo(false, "g10", 2, 1, "m2", 1, Arrays.asList(new TeamUserInfo()));
        start(game("g10", 2), "m2", -1, false);
        assertEquals(2, status("m2"));
        start(game("g10", 2), "m3", -1, false);
        assertTrue(reported("pkGame/kUriTeamMatchReq", "2003"));

        // An answer with no header is reported as 2001 and one whose header has no code as 2002.
        // Each ends its match with an exit, while m1, m2 and m3 added none.
        server = request -> new IKXDPkGameProto.Builder().build();
        start(game("g10", 2), "m4", -1, false);
        server = request -> new IKXDPkGameProto.Builder().header(new Header.Builder().build()).build();
        start(game("g10", 2), "m5", -1, false);
        assertTrue(reported("pkGame/kUriTeamMatchReq", "2001") && reported("pkGame/kUriTeamMatchReq", "2002"));
        assertEquals(Arrays.asList("exit", "exit"), lifecycleEvents);

        // A handler that throws is reported as 99999 and one that returns null as 2005. Each adds
        // another exit, four in all.
        server = request -> {
            throw new IllegalStateException("down");
        };
        start(game("g10", 2), "m6", -1, false);
        assertTrue(reported("pkGame/kUriTeamMatchReq", "99999"));
        server = request -> null;
        start(game("g10", 2), "m7", -1, false);
        assertTrue(reported("pkGame/kUriTeamMatchReq", "2005"));
        assertEquals(Arrays.asList("exit", "exit", "exit", "exit"), lifecycleEvents);
    }
}
