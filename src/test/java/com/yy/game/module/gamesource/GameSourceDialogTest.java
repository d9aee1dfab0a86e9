/*
 * These Robolectric tests check the game-source reminder: start() builds a launcher activity,
 * creates ludo/main.js of a chosen size under the games dir, sets game_source_limit_size to 1 and
 * returns the IGameSourceDialoger service. With that limit, a 2 MiB game triggers the dialog on
 * the third showDialogIfNeed call and a 1 MiB game never does. Calling start() a second time
 * stands for a later game list page, and the tests use it to check that a ticked "not tips" choice
 * persists while a plain close does not.
 */
package com.yy.game.module.gamesource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.widget.CheckBox;

import com.yy.appbase.AppbaseMsgDef;
import com.yy.appbase.core.DefaultController;
import com.yy.base.utils.SettingFlags;
import com.yy.game.GameLauncherActivity;
import com.yy.game.R;
import com.yy.game.download.version.GameVersion;
import com.yy.hiyo.game.source.IGameSourceDialoger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class GameSourceDialogTest {
    private GameLauncherActivity activity;

    /**
     * May be called twice in one test; files and preferences written by the first call are still
     * present for the second.
     */
    private IGameSourceDialoger start(long gameBytes) throws Exception {
        activity = Robolectric.buildActivity(GameLauncherActivity.class).setup().get();
        File dir = new File(GameVersion.Companion.getGamesDir(), "ludo");
        dir.mkdirs();
        // setLength sizes the file without writing content, so only its size matters to the check.
        try (RandomAccessFile file = new RandomAccessFile(new File(dir, "main.js"), "rw")) {
            file.setLength(gameBytes);
        }
        activity.getSharedPreferences("setting_flags", Context.MODE_PRIVATE).edit()
                .putInt("game_source_limit_size", 1).commit();
        return activity.getEnvironment().getServiceManager().getService(IGameSourceDialoger.class);
    }

    @Test
    public void thirdRequestRemindsAndEnteringOpensTheGameSourcePage() throws Exception {
        IGameSourceDialoger dialoger = start(2 * 1024 * 1024);
        final Message[] opened = new Message[1];
        new DefaultController(activity.getEnvironment()) {
            @Override
            public void handleMessage(Message msg) {
                opened[0] = msg;
            }
        }.registerMessage(AppbaseMsgDef.OPEN_GAME_SOURCE_PAGE);

        dialoger.showDialogIfNeed();
        dialoger.showDialogIfNeed();
        // The first two requests show nothing.
        assertNull(ShadowDialog.getLatestDialog());
        dialoger.showDialogIfNeed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((CheckBox) dialog.findViewById(R.id.cb_game_source_not_tips)).setChecked(true);
        // Entering with the tick checked must close the dialog, send OPEN_GAME_SOURCE_PAGE to the
        // controller registered above and store the flag.
        dialog.findViewById(R.id.btn_game_source_enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNotNull(opened[0]);
        assertTrue(SettingFlags.getBoolean("key_game_source_not_tips", false));

        // The tick is kept: a later game list page does not remind again.
        IGameSourceDialoger next = start(2 * 1024 * 1024);
        for (int i = 0; i < 3; i++) {
            next.showDialogIfNeed();
        }
        // The latest dialog is still the old one, so the new service showed nothing.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void gamesWithinTheLimitAreNotReminded() throws Exception {
        IGameSourceDialoger dialoger = start(1024 * 1024);
        for (int i = 0; i < 3; i++) {
            dialoger.showDialogIfNeed();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void closingWithoutTickKeepsRemindingOnTheNextPage() throws Exception {
        IGameSourceDialoger dialoger = start(2 * 1024 * 1024);
        for (int i = 0; i < 3; i++) {
            dialoger.showDialogIfNeed();
        }
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.btn_game_source_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        // The default passed is true, so false means a stored false: closing without the tick
        // writes no suppression.
        assertFalse(SettingFlags.getBoolean("key_game_source_not_tips", true));

        IGameSourceDialoger next = start(2 * 1024 * 1024);
        for (int i = 0; i < 3; i++) {
            next.showDialogIfNeed();
        }
        // A new, showing dialog proves the reminder came back.
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }
}
