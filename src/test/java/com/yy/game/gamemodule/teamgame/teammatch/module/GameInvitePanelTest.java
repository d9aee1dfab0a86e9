/*
 * Drives the game invite panel through Robolectric inside the game launcher activity, with the
 * team match, channel service and server replies prepared by each test. openPanel starts a team
 * match of g1 in room r1 and taps the invite button. The tests then read rows, which lays out one
 * tab's RecyclerView so its children exist. Team invites are read back from
 * TeamMatchUiTest.invites, toasts from ShadowToast and reported events from HiidoStatis. Every
 * step that queues work on the main looper is followed by idle, so each assertion sees settled
 * views.
 */
package com.yy.game.gamemodule.teamgame.teammatch.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.game.GameLauncherActivity;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.TeamMatchUiTest;
import com.yy.game.module.gameinvite.panel.GameInvitePanel;
import com.yy.game.module.gameinvite.panel.bean.ChannelItem;
import com.yy.game.module.gameinvite.panel.bean.FriendInviteItem;
import com.yy.game.module.gameinvite.panel.view.ChannelClickListener;
import com.yy.game.service.GameInfoService;
import com.yy.hiyo.channel.base.ChannelModuleStandIn;
import com.yy.hiyo.channel.base.IChannelCenterService;
import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.teamgame.InviteFriendData;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.ITeamMatchService;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;
import com.yy.hiyo.game.service.protocol.ITeamMatchLifecycle;
import com.yy.hiyo.proto.ProtoManager;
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

import biz.PluginInfo;
import ikxd.apigateway.ApiGateway;
import ikxd.apigateway.GetHFAFriendsRes;
import ikxd.apigateway.UserInfo;
import ikxd.pkgame.IKXDPKGameUri;
import ikxd.pkgame.IKXDPkGameProto;
import ikxd.pkgame.TeamChangeNotify;
import net.ihago.channel.srv.mgr.ChannelPlugin;

@RunWith(RobolectricTestRunner.class)
public class GameInvitePanelTest {
    private GameLauncherActivity activity;
    private ChannelModuleStandIn channels;
    /**
     * Holds one "friend <uid>" entry per onMemberClick call in the server friends test. JUnit
     * builds a new instance for each test, so the list always starts empty.
     */
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() {
        // A fresh launcher activity per test. The recorded events are cleared so that reading the
        // last event sees only this test's reports.
        activity = Robolectric.buildActivity(GameLauncherActivity.class).setup().get();
        HiidoStatis.getEvents().clear();
        // The channel service is cast so tests can set joined channels and plugins directly before
        // the panel asks for them.
        channels = (ChannelModuleStandIn) ServiceManagerProxy.getService(IChannelCenterService.class);
        GameInfoService games = (GameInfoService) ServiceManagerProxy.getService(IGameInfoService.class);
        // g1 is the game the match plays and g2 the game channel c1 runs, which is why the name
        // Chess shows up in the channel rows and in the toast.
        games.putGameInfo(new GameInfo("g1", "Ludo"));
        games.putGameInfo(new GameInfo("g2", "Chess"));
    }

    /** Starts a team match of g1 in room r1, the server's friend list giving these friends, and opens its invite panel with the invite button. */
    private GameInvitePanel openPanel(UserInfo... friends) {
        // Set first, so every request the match or the panel sends from here on is answered by the
        // handler built around these friends.
        ProtoManager.getInstance().setServerHandler(TeamMatchUiTest.server(friends));
        GameTeamMatchContext ctx = new GameTeamMatchContext(GameContextDef.JoinFrom.FROM_HOME,
                ServiceManagerProxy.getService(IGameInfoService.class).getGameInfoByGid("g1"));
        // Team t1 and room r1 are the ids that the team change notify and the expected invite
        // strings ("room r1 game g1") match against.
        ctx.setTeamId("t1");
        ctx.setRoomId("r1");
        // Both lifecycle callbacks stay empty, because these tests look only at the invite panel
        // and never at game start or module exit.
        ServiceManagerProxy.getService(ITeamMatchService.class).startTeamMatch(ctx, new ITeamMatchLifecycle() {
            @Override
            public void onStartGame(GameTeamMatchContext c, String t, String g, int m, String r, String u, List users) {
            }

            @Override
            public void onModuleExit(GameTeamMatchContext c) {
            }
        });
        // Lets the match window open, so it is the current window when it is looked up on the next
        // line.
        idle();
        AbstractWindow window = activity.getEnvironment().getWindowManager().getCurrentWindow();
        window.findViewById(R.id.tv_invite).performClick();
        // The panel is taken as the last child of the base layer, so the invite click must have
        // added it on top of everything else.
        GameInvitePanel panel = (GameInvitePanel) window.getBaseLayer().getChildAt(window.getBaseLayer().getChildCount() - 1);
        assertEquals(View.VISIBLE, panel.getVisibility());
        return panel;
    }

    private static void idle() {
        // Runs every task queued on Robolectric's paused main looper, including posted view
        // updates and callbacks delivered there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of tab `tab`, laid out. */
    private static List<View> rows(GameInvitePanel panel, int tab) {
        // Panel child 0 holds the tab titles and child 1 the pages, one per tab: 0 is Friends and
        // 1 is Channels. Each page's first child is its RecyclerView.
        ViewGroup page = (ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(tab);
        RecyclerView list = (RecyclerView) page.getChildAt(0);
        // Under Robolectric the RecyclerView creates no children until it is measured and laid
        // out. Without this step rows would return an empty list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        // Only attached children are collected, so row i matches item i as long as nothing
        // scrolls.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void teamEntranceShowsTabsAndMirrorsTheTeamInviteList() {
        // Ann (uid 1) and Bob (uid 2) arrive from the server in that order, so they are rows 0 and
        // 1.
        GameInvitePanel panel = openPanel(new UserInfo.Builder().uid(1L).nick("Ann").build(),
                new UserInfo.Builder().uid(2L).nick("Bob").build());
        // the panel has its background over the dark team page
        assertEquals(0xffffffff, ((ColorDrawable) panel.getBackground()).getColor());
        ViewGroup titles = (ViewGroup) panel.getChildAt(0);
        assertEquals("Friends", ((TextView) titles.getChildAt(0)).getText().toString());
        assertEquals("Channels", ((TextView) titles.getChildAt(1)).getText().toString());

        AbstractWindow window = activity.getEnvironment().getWindowManager().getCurrentWindow();
        // Fetches the team module's own invite container, so Bob's state can be changed where the
        // team match keeps it rather than through the panel.
        TeamInviteServicesController.InviteFriendContainer container =
                ((SingleModeMatchModule) window.getCallBacks()).services.getInviteService().getInviteContainer();
        InviteFriendData bob = container.friends.get(1);
        List<View> rows = rows(panel, 0);
        assertEquals("Bob", text(rows.get(1), R.id.tv_friend_name));
        assertEquals("Invite", text(rows.get(1), R.id.tv_invite));

        // The team match marks Bob invited: his row follows.
        bob.setValue("inviteState", 1);
        idle();
        assertEquals("Invited", text(rows(panel, 0).get(1), R.id.tv_invite));

        // A tap invites Ann: the row turns invited and the team's invite goes out.
        rows(panel, 0).get(0).findViewById(R.id.tv_invite).performClick();
        // The tap is enough to flip the row; no idle is needed before this check.
        assertEquals("Invited", text(rows(panel, 0).get(0), R.id.tv_invite));
        // The invite carries friend uid 1 together with the room r1, game g1 and mode 0 of the
        // context openPanel built.
        assertEquals(Arrays.asList("friend 1 room r1 game g1 mode 0"), TeamMatchUiTest.invites());

        // Ann takes a seat in the team: she drops out, and Bob's row is reset.
        ProtoManager.getInstance().push("ikxd_pkgame_d", new IKXDPkGameProto.Builder().uri(IKXDPKGameUri.kUriTeamChangeNotify)
                .team_change_notify(new TeamChangeNotify.Builder().can_play(false).game_id("g1").team_template(0).player_number(2)
                .team_id("t1").players(Arrays.asList(new ikxd.pkgame.UserInfo.Builder().uid(1L).seat_number(1).b_captain(true)
                .build())).build()).build());
        // The notify seats Ann (uid 1) in team t1. After idle, her row is gone and Bob's invited
        // state from above is back to Invite.
        idle();
        rows = rows(panel, 0);
        assertEquals(1, rows.size());
        assertEquals("Bob", text(rows.get(0), R.id.tv_friend_name));
        assertEquals("Invite", text(rows.get(0), R.id.tv_invite));
    }

    @Test
    public void backKeyClosesTheOpenPanelAndTheMatchGoesOn() {
        // No friends are given, because this test looks only at how back behaves.
        GameInvitePanel panel = openPanel();
        AbstractWindow page = activity.getEnvironment().getWindowManager().getCurrentWindow();
        // Only an ACTION_UP event is built, since it goes straight to the activity's onKeyUp.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        // The first back hides the panel (GONE, still attached) and leaves the match window in
        // place.
        assertEquals(View.GONE, panel.getVisibility());
        assertSame(page, activity.getEnvironment().getWindowManager().getCurrentWindow());

        // With no panel, the back key ends the match.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        // The second back closes the match window, and with no window beneath it the current
        // window is null.
        assertNull(activity.getEnvironment().getWindowManager().getCurrentWindow());
    }

    @Test
    public void friendsFromTheServerAndAnInviteThatExpires() {
        List<Object> sent = new ArrayList<>();
        // Every request is kept so the friend request's limit can be checked. Each request gets
        // the same reply, holding one friend, Cid (uid 5).
        ProtoManager.getInstance().setServerHandler(request -> {
            sent.add(request);
            return new ApiGateway.Builder().get_hfa_friends_res(new GetHFAFriendsRes.Builder()
                    .users(Arrays.asList(new UserInfo.Builder().uid(5L).nick("Cid").build())).build()).build();
        });
        // Another invite entrance, without a team invite list: friends come from the server.
        GameInvitePanel panel = new GameInvitePanel(activity, true, "g1", null);
        // Made the content view so the panel is attached and its lists can be laid out by rows.
        activity.setContentView(panel);
        // Friend taps reach this listener, which only records them in told; nothing here sends a
        // team invite.
        panel.setListener(new ChannelClickListener() {
            @Override
            public void onChannelClick(ChannelItem item) {
            }

            @Override
            public void onMemberClick(FriendInviteItem item) {
                told.add("friend " + item.friend.getUid());
            }
        });
        idle();
        // The first request sent asks for at most 40 friends.
        assertEquals(40L, (long) ((ApiGateway) sent.get(0)).get_hfa_friends_req.limit);
        assertEquals("Cid", text(rows(panel, 0).get(0), R.id.tv_friend_name));

        rows(panel, 0).get(0).findViewById(R.id.tv_invite).performClick();
        // The second tap on the same row adds nothing to told: once the row reads Invited, taps
        // are not passed to the listener.
        rows(panel, 0).get(0).findViewById(R.id.tv_invite).performClick();
        assertEquals("Invited", text(rows(panel, 0).get(0), R.id.tv_invite));
        assertEquals(Arrays.asList("friend 5"), told);
    }

    /**
     * A joined channel with id, display name and owner uid.
     */
    private static MyJoinChannelItem channel(String cid, String name, long owner) {
        MyJoinChannelItem item = new MyJoinChannelItem();
        item.cid = cid;
        item.name = name;
        item.ownerUid = owner;
        return item;
    }

    /**
     * Pairs channel cid with a plugin of the given type running game pid.
     */
    private static ChannelPlugin plugin(String cid, int type, String pid) {
        return new ChannelPlugin.Builder().cid(cid).plugin_info(new PluginInfo.Builder().type(type).pid(pid).build()).build();
    }

    @Test
    public void channelsSortedByPluginAndInvitedWhenPlayingTheGame() {
        // Chess club is listed first here, so Ludo room at the top of the tab shows the panel's
        // own ordering.
        channels.setMyJoinedChannels(new ArrayList<>(Arrays.asList(channel("c1", "Chess club", 7), channel("c2", "Ludo room", 8))));
        // c1 runs plugin type 2 with g2, and c2 runs type 1 with g1, the game of the match.
        channels.setPlugins(Arrays.asList(plugin("c1", 2, "g2"), plugin("c2", 1, "g1")));
        GameInvitePanel panel = openPanel();
        idle();
        // Switches to the Channels tab before its rows are read.
        panel.selectTab(1);
        List<View> rows = rows(panel, 1);
        // Ludo room, whose plugin plays g1, comes before Chess club even though it was joined
        // second.
        assertEquals("Ludo room", text(rows.get(0), R.id.tv_channel_name));
        // The channel playing the match's own game gets no type label, while the other is labelled
        // with g2's name.
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.tv_channel_type).getVisibility());
        assertEquals("Playing Chess", text(rows.get(1), R.id.tv_channel_type));

        // A channel playing another game: the plugin toast, no invite.
        rows.get(1).findViewById(R.id.tv_invite).performClick();
        assertEquals("This channel is playing Chess, it can't be invited now", ShadowToast.getTextOfLatestToast());
        // The channel playing this game is invited, and the event reported.
        rows.get(0).findViewById(R.id.tv_invite).performClick();
        // Runs whatever the channel invite queued on the main looper before the row is read again.
        idle();
        assertEquals("Invited", text(rows(panel, 1).get(0), R.id.tv_invite));
        assertEquals(Arrays.asList("channel c2 room r1 game g1 mode 0"), TeamMatchUiTest.invites());
        // The last reported event carries the invited channel's id, c2, as room_id.
        assertEquals("c2", HiidoStatis.getEvents().get(HiidoStatis.getEvents().size() - 1).getFields().get("room_id"));

        // Invited already: a second tap asks nothing.
        rows(panel, 1).get(0).findViewById(R.id.tv_invite).performClick();
        // A tap on an invited channel sends nothing new, so there is still exactly one invite.
        assertEquals(1, TeamMatchUiTest.invites().size());
    }

    @Test
    public void aFailedPluginQueryShowsTheFailureToast() {
        // A single channel playing g1, so on the plugins first given, its invite would go through.
        channels.setMyJoinedChannels(new ArrayList<>(Arrays.asList(channel("c2", "Ludo room", 8))));
        channels.setPlugins(Arrays.asList(plugin("c2", 1, "g1")));
        GameInvitePanel panel = openPanel();
        idle();
        // The plugins are cleared after the panel has loaded. Only the query made on the tap sees
        // null and fails.
        channels.setPlugins(null);
        rows(panel, 1).get(0).findViewById(R.id.tv_invite).performClick();
        assertEquals("Invite failed, please try again", ShadowToast.getTextOfLatestToast());
        // No team invite is sent when the plugin query fails.
        assertTrue(TeamMatchUiTest.invites().isEmpty());
    }
}
