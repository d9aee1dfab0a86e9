/*
 * Tests the streak-win screens. finishPkGame pushes a PKWinStreakPush with a stored streak and 30
 * coins, then sends PK_GAME_RESULT with one winner; when the current uid won and the streak
 * reached is a milestone, a StreakWinDialog opens, and its share and master buttons send
 * MSG_SHARE_STREAK_WIN and MSG_SHARE_GAME_MASTER. A separate SHOW_WINNING_STREAK_DIALOG message
 * opens a share dialog filled from JSON. setUp makes uid 7 the current account with the nick
 * "Mia", which both screens show.
 */
package com.yy.game.module.streakwin;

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
import android.widget.TextView;

import com.yy.appbase.core.DefaultController;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.UserInfoServiceStandIn;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.game.GameLauncherActivity;
import com.yy.game.R;
import com.yy.game.module.streakwin.ui.StreakWinDialog;
import com.yy.game.msg.GameMessageDef;
import com.yy.hiyo.game.base.GameResultBean;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import ikxd.gameresult.PKWinStreakPush;

@RunWith(RobolectricTestRunner.class)
public class StreakWinTest {
    private GameLauncherActivity activity;

    @Before
    public void start() {
        System.setProperty("yy.account.uid", "7");
        activity = Robolectric.buildActivity(GameLauncherActivity.class).setup().get();
        ((UserInfoServiceStandIn) activity.getEnvironment().getServiceManager().getService(IUserInfoService.class))
                .putUserInfo(new UserInfoBean(7, "Mia", null));
    }

    /**
     * Returns the current window after idling, null when no streak window opened. The shown streak
     * is the stored one plus one: storedStreak 2 with winner 7 shows "3 wins in a row".
     */
    private AbstractWindow finishPkGame(long storedStreak, long winner) {
        ProtoManager.getInstance().push("ikxd_gameresult_d",
                new PKWinStreakPush.Builder().win_streak_count(storedStreak).coins(30L).build());
        MsgDispatcher.getInstance().sendMessage(GameMessageDef.PK_GAME_RESULT,
                new GameResultBean("ludo", "session1", Collections.singletonList(winner)));
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getEnvironment().getWindowManager().getCurrentWindow();
    }

    @Test
    public void milestoneWinShowsTheStreakWindowAndSharesIt() {
        // Slot 0 holds the MSG_SHARE_STREAK_WIN message and slot 1 the other registered message.
        final Message[] shared = new Message[2];
        DefaultController shareModule = new DefaultController(activity.getEnvironment()) {
            @Override
            public void handleMessage(Message msg) {
                shared[msg.what == BaseMsgDef.MSG_SHARE_STREAK_WIN ? 0 : 1] = msg;
            }
        };
        // Registering both messages routes them to this controller's handleMessage.
        shareModule.registerMessage(BaseMsgDef.MSG_SHARE_STREAK_WIN);
        shareModule.registerMessage(BaseMsgDef.MSG_SHARE_GAME_MASTER);

        AbstractWindow window = finishPkGame(2, 7);
        assertTrue(window instanceof StreakWinDialog);
        assertEquals("Mia", ((TextView) window.findViewById(R.id.tv_streak_win_nick)).getText().toString());
        assertEquals("3 wins in a row", ((TextView) window.findViewById(R.id.tv_streak_win_count)).getText().toString());
        assertEquals("30 coins", ((TextView) window.findViewById(R.id.tv_streak_win_coin)).getText().toString());
        // The newest statistics event is the one for showing the window and carries the reached
        // streak.
        HiidoEvent shown = HiidoStatis.getEvents().get(HiidoStatis.getEvents().size() - 1);
        assertEquals("3", shown.getFields().get("win_times"));

        window.findViewById(R.id.btn_streak_win_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The streak share carries the 30 coins in arg1, 0 in arg2 and the streak 3 as obj; the
        // master share below carries coins and streak in arg1 and arg2.
        assertEquals(30, shared[0].arg1);
        assertEquals(0, shared[0].arg2);
        assertEquals(3, shared[0].obj);
        window.findViewById(R.id.btn_streak_win_master).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, shared[1].arg1);
        assertEquals(3, shared[1].arg2);

        window.findViewById(R.id.btn_streak_win_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Continue closes the window and leaves none current.
        assertNull(activity.getEnvironment().getWindowManager().getCurrentWindow());
    }

    @Test
    public void onlyWonGamesAtMilestonesShowTheWindow() {
        // Stored 3 reaches 4 and stored 6 reaches 7, and neither opens a window; uid 8 winning
        // opens none for uid 7 even at 10; only stored 9 with winner 7, reaching 10, does.
        assertNull(finishPkGame(3, 7));
        assertNull(finishPkGame(9, 8));
        assertNull(finishPkGame(6, 7));
        assertTrue(finishPkGame(9, 7) instanceof StreakWinDialog);
    }

    @Test
    public void streakMessageShowsTheShareDialogAndSharesOnAPlatform() {
        IntlShareServiceStandIn share = (IntlShareServiceStandIn) activity.getEnvironment().getServiceManager()
                .getService(IIntlShareService.class);
        // Two channels give two platform buttons; the second should read "Facebook" and record
        // channel 2 when clicked.
        share.setChannels(1, 2);
        Message msg = Message.obtain();
        msg.what = BaseMsgDef.SHOW_WINNING_STREAK_DIALOG;
        Bundle data = new Bundle();
        // gameName and winCount fill the count line as "5 wins in a row in Ludo".
        data.putString("winning_streak_data", "{\"gameName\":\"Ludo\",\"winCount\":5}");
        msg.setData(data);
        MsgDispatcher.getInstance().sendMessage(msg);

        // The controller parses on a background thread; wait for the dialog to be filled.
        Dialog dialog = null;
        // The dialog can exist before its text is set, so the loop waits up to 5 s for a non-empty
        // count line.
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
            TextView count = dialog == null ? null : dialog.findViewById(R.id.tv_streak_share_count);
            if (count != null && count.getText().length() > 0) {
                break;
            }
            sleep();
        }
        assertEquals("Mia", ((TextView) dialog.findViewById(R.id.tv_streak_share_nick)).getText().toString());
        assertEquals("5 wins in a row in Ludo", ((TextView) dialog.findViewById(R.id.tv_streak_share_count)).getText().toString());

        ViewGroup platforms = dialog.findViewById(R.id.ll_streak_share_platforms);
        assertEquals(2, platforms.getChildCount());
        assertEquals("Facebook", ((TextView) platforms.getChildAt(1)).getText().toString());
        platforms.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(2), share.getPlatforms());
        // The shared text is the nick, a colon and the count line.
        assertEquals("Mia: 5 wins in a row in Ludo", share.getShared().get(0).getText());
        // Sharing also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /**
     * Wraps the checked InterruptedException so the polling loop needs no throws clause.
     */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
