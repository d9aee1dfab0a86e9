/*
 * Tests the team-match page's own widgets (score count-up, mode popup, quick-message panel and the
 * two invite lists) and supplies the helpers the other team-game tests share. openTeamPage
 * registers a game, installs a handler that answers friend-list and match requests, starts a match
 * from play-again in the first given mode, and returns the window left on top. frame advances the
 * main looper by 100 ms so posted and delayed UI work runs. Tests then drive the page through its
 * public methods or through clicks on views found by their exact text.
 */
package com.yy.game.gamemodule.teamgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.kvo.FindFriend;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.game.GameLauncherActivity;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.teammatch.ui.TeamMatchWindow;
import com.yy.game.service.GameInfoService;
import com.yy.hiyo.game.base.TeamUserInfo;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;
import com.yy.hiyo.game.base.gamemode.MultiModeInfo;
import com.yy.hiyo.game.base.teamgame.InviteFriendData;
import com.yy.hiyo.game.base.teamgame.InviteFriendItem;
import com.yy.hiyo.game.service.GameTeamInviteServiceStandIn;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.IGameTeamInviteService;
import com.yy.hiyo.game.service.ITeamMatchService;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;
import com.yy.hiyo.game.service.protocol.ITeamMatchLifecycle;
import com.yy.hiyo.proto.ProtoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import common.Header;
import ikxd.apigateway.ApiGateway;
import ikxd.apigateway.GetHFAFriendsRes;
import ikxd.apigateway.UserInfo;
import ikxd.pkgame.IKXDPkGameProto;
import ikxd.pkgame.TeamMatchRes;

@RunWith(RobolectricTestRunner.class)
public class TeamMatchUiTest {
    /**
     * Resets ProtoManager and builds a new activity, for callers that have none of their own.
     */
    static TeamMatchWindow openTeamPage(GameModeInfo... modes) {
        ProtoManager.getInstance().reset();
        return openTeamPage(Robolectric.buildActivity(GameLauncherActivity.class).setup().get(), modes);
    }

    /**
     * The handler is installed before the match starts so the first requests get answers. With no
     * modes the MultiModeInfo is still attached but empty, and the start mode is -1. The final
     * cast throws ClassCastException if anything other than a TeamMatchWindow ends up on top.
     */
    static TeamMatchWindow openTeamPage(GameLauncherActivity activity, GameModeInfo... modes) {
        ProtoManager.getInstance().setServerHandler(server());
        GameInfo info = new GameInfo("ui", "UI");
        info.setMultiModeInfo(new MultiModeInfo());
        info.getMultiModeInfo().getModeList().addAll(java.util.Arrays.asList(modes));
        ((GameInfoService) ServiceManagerProxy.getService(IGameInfoService.class)).putGameInfo(info);
        GameTeamMatchContext ctx = new GameTeamMatchContext(GameContextDef.JoinFrom.FROM_PLAY_AGAIN, info);
        ctx.setMultiModeCode(modes.length > 0 ? modes[0].getId() : -1);
        // The lifecycle callbacks do nothing; callers read the page instead.
        ServiceManagerProxy.getService(ITeamMatchService.class).startTeamMatch(ctx, new ITeamMatchLifecycle() {
            @Override
            public void onStartGame(GameTeamMatchContext c, String t, String g, int m, String r, String u, List<TeamUserInfo> us) {
            }

            @Override
            public void onModuleExit(GameTeamMatchContext c) {
            }
        });
        frame();
        return (TeamMatchWindow) activity.getEnvironment().getWindowManager().getCurrentWindow();
    }

    /** The server: the friend list answers with these friends, a team match request with a match. */
    public static ProtoManager.ServerHandler server(UserInfo... friends) {
        // Every request that is not an ApiGateway gets the same success: header code 0 and a gold
        // match.
        return request -> request instanceof ApiGateway ? new ApiGateway.Builder().get_hfa_friends_res(
                new GetHFAFriendsRes.Builder().users(java.util.Arrays.asList(friends)).build()).build()
                : new IKXDPkGameProto.Builder().header(new Header.Builder().code(0L).build())
                .team_match_res(new TeamMatchRes.Builder().is_gold(true).build()).build();
    }

    public static UserInfo onlineFriend(long uid, String nick) {
        return new UserInfo.Builder().uid(uid).nick(nick).online(true).build();
    }

    /** The team invites that left the module. */
    public static List<String> invites() {
        // getSent lists the sent invites as strings such as "friend 5 room t12 game g12 mode 2".
        return ((GameTeamInviteServiceStandIn) ServiceManagerProxy.getService(IGameTeamInviteService.class)).getSent();
    }

    /**
     * Unlike a plain idle, this moves the main-looper clock forward by 100 ms, so work posted with
     * a delay up to that length also runs. Popups and panels need it before their views can be
     * found.
     */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * findViewsWithText matches any view whose text contains the string, ignoring case, so each
     * hit is checked for an exact match. The first exact match is returned, or null if none; every
     * hit is cast to TextView.
     */
    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void scoreCountsUpWithTheStreakBonus() {
        TeamMatchWindow window = openTeamPage();
        TextView score = window.findViewById(R.id.tv_score);
        TextView streak = window.findViewById(R.id.tv_streak);

        // A total of 30 with a bonus of 10: the score starts at 30 − 10 = 20 with "+10" showing.
        // After 1.5 s it has counted up to 30 and the streak is hidden.
        window.showScoreChange("100", 30, 10, true);
        assertEquals("100IMG20", score.getText().toString());
        assertEquals("+10", streak.getText().toString());
        assertEquals(View.VISIBLE, streak.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("100IMG30", score.getText().toString());
        assertEquals(View.GONE, streak.getVisibility());

        // A negative bonus is shown with its minus sign and no plus.
        window.showScoreChange("130", -5, -5, true);
        assertEquals("-5", streak.getText().toString());
    }

    @Test
    public void modePopupListsTheModesAndAppliesTheOneTapped() {
        TeamMatchWindow window = openTeamPage(new GameModeInfo(1, "Classic", 4, true), new GameModeInfo(2, "Quick", 2, true));
        assertEquals("Classic", window.getStatusText());
        // the first match request (after the friend list's) already asks for the mode the page shows
        assertEquals(1, (int) ((IKXDPkGameProto) ProtoManager.getInstance().getSentRequests().get(1)).team_match_req.team_template);

        window.findViewById(R.id.tv_mode).performClick();
        // frame gives the popup time to show before Quick is searched for.
        frame();
        withText(window, "Quick").performClick();
        // Choosing Quick changes the status text and sends a new match request with template 2.
        frame();
        assertEquals("Quick", window.getStatusText());
        List<Object> sent = ProtoManager.getInstance().getSentRequests();
        assertEquals(2, (int) ((IKXDPkGameProto) sent.get(sent.size() - 1)).team_match_req.team_template);
    }

    @Test
    public void quickMessagePanelPopsUpAndSendsTheTappedMessage() {
        TeamMatchWindow window = openTeamPage();
        View chat = window.findViewById(R.id.tv_chat);
        // Before the chat button is tapped, the message either does not exist yet or is hidden.
        assertTrue(withText(window, "Wait for me") == null || !withText(window, "Wait for me").isShown());

        chat.performClick();
        frame();
        View message = withText(window, "Wait for me");
        assertTrue(message.isShown());
        // Tapping a message puts its text in tv_tip and closes the panel.
        message.performClick();
        assertEquals("Wait for me", ((TextView) window.findViewById(R.id.tv_tip)).getText().toString());
        assertFalse(message.isShown());

        // Opened again while a tap outside still shrinks it away, the panel stays open.
        chat.performClick();
        ((View) message.getParent().getParent()).performClick();
        chat.performClick();
        // Two frames, 200 ms in all, pass before the panel is checked.
        frame();
        frame();
        assertTrue(message.isShown());
    }

    @Test
    public void inviteListInvitesAFreeFriendAndExplainsABusyOne() {
        TeamMatchWindow window = openTeamPage();
        // Ann is free and Bob is already matching.
        InviteFriendData ann = friend("Ann", false);
        InviteFriendData bob = friend("Bob", true);
        window.setInviteList(java.util.Arrays.asList(new InviteFriendItem(ann), new InviteFriendItem(bob)));
        frame();

        View annRow = (View) withText(window, "Ann").getParent();
        TextView annButton = annRow.findViewById(R.id.tv_invite);
        assertEquals("Invite", annButton.getText().toString());
        // Tapping the free friend's row sets inviteState to 1 and relabels the button.
        annRow.performClick();
        assertEquals(1, ann.inviteState);
        assertEquals("Invited", annButton.getText().toString());

        ((View) withText(window, "Bob").getParent()).performClick();
        // A busy friend stays at inviteState 0 and gets a toast instead.
        assertEquals(0, bob.inviteState);
        assertEquals("Your friend is in a team and can't be invited", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendInviteListTellsWhereEachFriendWasFoundAndInvitesAFreeOne() {
        TeamMatchWindow window = openTeamPage();
        // Types 0 and 1 with aliases; the descriptions expect "on Facebook" for type 0 and "in
        // your contacts" for type 1.
        InviteFriendData ann = friend("Ann", false, 0L, "Annabelle Smith");
        InviteFriendData bob = friend("Bob", true, 1L, "Bobby Brown");
        window.setInviteList(java.util.Arrays.asList(new InviteFriendItem(ann), new InviteFriendItem(bob)));
        frame();

        RecyclerView list = window.findViewById(R.id.rv_friend_invite);
        View annRow = list.getChildAt(0);
        View bobRow = list.getChildAt(1);
        // The 15-character alias "Annabelle Smith" is shown as its first 12 characters, "Annabelle
        // Sm", plus "..."; the 11-character "Bobby Brown" is shown whole.
        assertEquals("Annabelle Sm... on Facebook", ((TextView) annRow.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("Bobby Brown in your contacts", ((TextView) bobRow.findViewById(R.id.tv_desc)).getText().toString());
        // A busy friend's invite button keeps its place in the layout but is invisible.
        assertEquals(View.INVISIBLE, bobRow.findViewById(R.id.tv_invite).getVisibility());
        TextView annButton = annRow.findViewById(R.id.tv_invite);
        assertEquals("Invite", annButton.getText().toString());
        // Tapping the button itself, not the row, marks the invite and disables the button.
        annButton.performClick();
        frame();
        assertEquals(1, ann.inviteState);
        assertEquals("Invited", annButton.getText().toString());
        assertFalse(annButton.isEnabled());
    }

    /**
     * No type or alias, which is all the plain invite list needs.
     */
    private static InviteFriendData friend(String nick, boolean matching) {
        return friend(nick, matching, null, null);
    }

    /**
     * Every friend gets uid 1 and is always online; matching decides whether the page treats them
     * as busy.
     */
    private static InviteFriendData friend(String nick, boolean matching, Long type, String alias) {
        InviteFriendData data = new InviteFriendData();
        data.mFriends = FindFriend.transform(new UserInfo.Builder().uid(1L).nick(nick).type(type).alias(alias).build());
        data.mFriends.setOnline(true);
        data.mFriends.setMatching(matching);
        return data;
    }
}
