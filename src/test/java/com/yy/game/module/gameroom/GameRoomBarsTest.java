/*
 * These Robolectric tests check the game-room bars built from a GameInfo's room template and
 * screen direction. TopBarController serves 1v1 portrait or landscape bars and caches them,
 * TopBar2v2Controller builds four-player bars with a default fallback, and ExpressionBarController
 * lays out emoji rows or columns. A full PK room is also opened through GameCallHandlersTest.play,
 * to check how the bars sit in it and that an emoji tap reaches the game engine. Bar contents are
 * compared through texts(), which flattens the label order, while the shared listener records
 * show, countdown and hide calls.
 */
package com.yy.game.module.gameroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.Environment;
import com.yy.game.GameLauncherActivity;
import com.yy.game.R;
import com.yy.game.service.GameCenterService;
import com.yy.hago.gamesdk.GameEngine;
import com.yy.game.module.gameroom.expressionbar.ExpressionBarController;
import com.yy.game.module.gameroom.topbar.DefaultTopBar2v2;
import com.yy.game.module.gameroom.topbar.LandscapeTopBar;
import com.yy.game.module.gameroom.topbar.PortraitTopBar;
import com.yy.game.module.gameroom.topbar.TopBar2v2Controller;
import com.yy.game.module.gameroom.topbar.TopBarController;
import com.yy.game.module.gameroom.topbar.TopBarListener;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.ICocosProxyService;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.hiyo.game.service.bean.PkGamePlayContext;
import com.yy.game.module.jscallappmodule.GameCallHandlersTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameRoomBarsTest {
    private GameLauncherActivity activity;
    private Environment environment;
    private final List<String> events = new ArrayList<>();
    /**
     * Records bar callbacks as strings, so one list assertion checks both which callbacks ran and
     * their order.
     */
    private final TopBarListener listener = new TopBarListener() {
        @Override
        public void onTopBarShow() {
            events.add("show");
        }

        @Override
        public void onTopBarHide() {
            events.add("hide");
        }

        @Override
        public void onCountdown(long countdown) {
            events.add("countdown " + countdown);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GameLauncherActivity.class).setup().get();
        environment = activity.getEnvironment();
    }

    /**
     * In these tests, template 1 with direction 1 yields the portrait bar and direction 2 the
     * landscape bar; template 0 is never cached.
     */
    private static GameInfo game(int template, int dire) {
        GameInfo info = new GameInfo("g1", "Ludo");
        info.setRoomTemplate(template);
        info.setScreenDire(dire);
        return info;
    }

    private static UserInfoKS user(String nick) {
        UserInfoKS info = new UserInfoKS();
        info.setNick(nick);
        return info;
    }

    /**
     * Collects TextView texts depth-first, parent before children and children by index; empty
     * text adds "", other leaf views add nothing. For example, a top bar with names, title,
     * subtitle and countdown flattens to ["Ann", "Round 1", "Best of 3", "9", "Bob"].
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void oneVsOneTopBarPerScreenDirectionWithItsSettersAndCallbacks() {
        TopBarController controller = new TopBarController(listener, environment);
        View portrait = controller.createTopBar(game(1, 1));
        assertTrue(controller.getCurrentTopBar() instanceof PortraitTopBar);
        // The same template and direction returns the cached bar view, not a new one.
        assertSame(portrait, controller.createTopBar(game(1, 1)));
        View landscape = controller.createTopBar(game(1, 2));
        assertTrue(controller.getCurrentTopBar() instanceof LandscapeTopBar);
        // Template 0 builds a fresh view on every call.
        assertNotSame(controller.createTopBar(game(0, 1)), controller.createTopBar(game(0, 1)));
        // A null game must not throw; the returned view is not used.
        controller.createTopBar(null);

        View bar = controller.createTopBar(game(1, 2));
        // Creating other bars in between did not drop the cached landscape view.
        assertSame(landscape, bar);
        controller.bindFirstUser(user("Ann"));
        controller.bindSecondUser(user("Bob"));
        controller.setTopBarTitle("Round 1");
        controller.setTopBarSubtitle("Best of 3");
        controller.setThirdFlag(true);
        // Attaching the bar is what fires show; the setters above add no events.
        activity.setContentView(bar);
        controller.setCountdownWithFlag(9, true);
        // Label order: first user, title, subtitle, countdown, second user.
        assertEquals(Arrays.asList("Ann", "Round 1", "Best of 3", "9", "Bob"), texts(bar));
        // Replacing the content detaches the bar, which fires hide after the countdown event.
        activity.setContentView(new View(activity));
        assertEquals(Arrays.asList("show", "countdown 9", "hide"), events);
    }

    @Test
    public void twoVsTwoTopBarAndItsDefaultForAMissingGame() {
        TopBar2v2Controller controller = new TopBar2v2Controller(listener, environment);
        View bar = controller.createTopBar(null);
        // Even with no game, a bar of 7 labels is built.
        assertEquals(5, texts(bar).size() - 2);
        controller.createDefaultTopBar();
        assertTrue(controller.getCurrentTopBar() instanceof DefaultTopBar2v2);
        View room = controller.createTopBar(game(1, 1));
        controller.bindFirstUser(user("A"));
        controller.bindSecondUser(user("B"));
        controller.bindThirdUser(user("C"));
        controller.bindFourthUser(user("D"));
        // The four users fill the outer labels and the middle three stay blank, 7 labels in all.
        assertEquals(Arrays.asList("A", "B", "", "", "", "C", "D"), texts(room));
    }

    /**
     * Ann is the local player and Bob the opponent; the returned view is the room, the container's
     * only child.
     */
    private ViewGroup playPkGame(GameInfo info) {
        FrameLayout box = new FrameLayout(activity);
        PkGamePlayContext context = new PkGamePlayContext(info, GameContextDef.JoinFrom.FROM_HOME);
        context.myUserInfoKS = user("Ann");
        context.otherUserInfoKS = user("Bob");
        GameCallHandlersTest.play(context, GameCenterService.MODE_PK_GAME, box);
        return (ViewGroup) box.getChildAt(0);
    }

    @Test
    public void pkGameRoomShowsItsBarsAndATappedEmojiGoesToTheGame() {
        ViewGroup room = playPkGame(game(1, 1));
        // Room children: index 1 is the top bar, index 2 the emoji bar.
        assertEquals(3, room.getChildCount());
        assertEquals(Arrays.asList("Ann", "Ludo", "", "", "Bob"), texts(room.getChildAt(1)));
        FrameLayout.LayoutParams top = (FrameLayout.LayoutParams) room.getChildAt(1).getLayoutParams();
        assertEquals(Gravity.TOP, top.gravity);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, top.height);
        LinearLayout emojiBar = (LinearLayout) room.getChildAt(2);
        assertEquals(LinearLayout.HORIZONTAL, emojiBar.getOrientation());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) emojiBar.getLayoutParams()).gravity);
        emojiBar.getChildAt(2).performClick();
        GameEngine engine = (GameEngine) ServiceManagerProxy.getService(ICocosProxyService.class);
        GameEngine.Sent last = engine.sent.get(engine.sent.size() - 1);
        assertEquals("hg.sendEmotion", last.name);
        // The emoji at index 2 is sent to the game as hg.sendEmotion with id 2.
        assertEquals(Collections.singletonMap("id", 2), last.data);

        // A team game's room gets the 2v2 bar, with four players; a landscape room its emoji column at the side.
        ServiceManagerProxy.getService(IGameCenterService.class).leaveCurrentGame(null);
        GameInfo team = game(1, 2);
        team.setTeamTemplate(1);
        room = playPkGame(team);
        // Same label count as the 2v2 bar checked in twoVsTwoTopBarAndItsDefaultForAMissingGame.
        assertEquals(7, texts(room.getChildAt(1)).size());
        assertEquals(Gravity.END | Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) room.getChildAt(2).getLayoutParams()).gravity);

        // A room whose game sets no screen direction gets the portrait bars.
        ServiceManagerProxy.getService(IGameCenterService.class).leaveCurrentGame(null);
        room = playPkGame(game(1, 0));
        assertEquals(Arrays.asList("Ann", "Ludo", "", "", "Bob"), texts(room.getChildAt(1)));
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) room.getChildAt(2)).getOrientation());
    }

    @Test
    public void emojiBarsSendTheTappedEmoji() {
        List<Integer> sent = new ArrayList<>();
        // The listener receives the tapped emoji; only its id is kept, so the order of taps can be
        // asserted.
        ExpressionBarController controller = new ExpressionBarController(emoji -> sent.add(emoji.getId()), environment);
        LinearLayout row = (LinearLayout) controller.createTopBar(game(1, 1));
        LinearLayout column = (LinearLayout) controller.createTopBar(game(1, 2));
        assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
        assertEquals(LinearLayout.VERTICAL, column.getOrientation());
        assertEquals(4, row.getChildCount());
        int size = activity.getResources().getDimensionPixelSize(R.dimen.game_express_size);
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.game_express_margin);
        LinearLayout.LayoutParams first = (LinearLayout.LayoutParams) row.getChildAt(0).getLayoutParams();
        assertEquals(size, first.width);
        assertEquals(margin, first.rightMargin);
        // Items are spaced by a right margin in the row, but the last item gets none, so the row
        // ends flush.
        assertEquals(0, ((LinearLayout.LayoutParams) row.getChildAt(3).getLayoutParams()).rightMargin);
        // The column spaces items with a bottom margin instead.
        assertEquals(margin, ((LinearLayout.LayoutParams) column.getChildAt(0).getLayoutParams()).bottomMargin);

        row.getChildAt(2).performClick();
        column.getChildAt(1).performClick();
        // The row's index 2 and the column's index 1 send ids 2 and 1, in tap order.
        assertEquals(Arrays.asList(2, 1), sent);
    }
}
