/*
 * Exercises the remote-debug window, opened by sending OPEN_REMOTE_DEBUG through MsgDispatcher and
 * read back as the window manager's current window. A loopback HttpServer serves as the debug
 * host: its port goes into the "remote.debug.port" system property, and a latch holds back its
 * answer so a test decides when the window hears from it. The tests check that a typed address is
 * saved and enables start once the host answers, that start downloads the game into the games
 * directory, that a failing saved host keeps start disabled, and that the file list deletes files
 * and game folders.
 */
package com.yy.game.module.remotedebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.yy.base.utils.SettingFlags;
import com.yy.framework.core.MsgDispatcher;
import com.yy.game.GameLauncherActivity;
import com.yy.game.R;
import com.yy.game.download.version.GameVersion;
import com.yy.game.msg.GameMessageDef;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RemoteDebugTest {
    private GameLauncherActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(GameLauncherActivity.class).setup().get();
    }

    private RemoteDebugWindow open() {
        MsgDispatcher.getInstance().sendMessage(GameMessageDef.OPEN_REMOTE_DEBUG);
        // Idling lets the message's handler put the window up before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (RemoteDebugWindow) activity.getEnvironment().getWindowManager().getCurrentWindow();
    }

    /**
     * Waits up to 5 s of wall time, idling the main looper before each check, and throws
     * AssertionError("timed out") if done never holds.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The debug host's part: answers with the status once the answer is released. */
    private static HttpServer startHost(int status, CountDownLatch answer) throws Exception {
        // Port 0 lets the system pick a free port; the bound port is read back after start.
        HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host.createContext("/", exchange -> {
            try {
                // Each request blocks until the latch is released; a latch of 0 answers at once.
                answer.await();
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and the host still answers.
                Thread.currentThread().interrupt();
            }
            byte[] body = "game()".getBytes();
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        host.start();
        // Set after start so the property holds the bound port.
        System.setProperty("remote.debug.port", String.valueOf(host.getAddress().getPort()));
        return host;
    }

    @Test
    public void typedHostEnablesUsbDebugAndStartDownloadsTheGame() throws Exception {
        HttpServer host = startHost(200, new CountDownLatch(0));
        System.setProperty("yy.account.uid", "42");
        try {
            RemoteDebugWindow window = open();
            EditText ip = window.findViewById(R.id.game_download_url);
            Button start = window.findViewById(R.id.start_remote_debug);
            // Start stays disabled until an address has been checked against the host.
            assertFalse(start.isEnabled());
            assertEquals("uid:42", ((TextView) window.findViewById(R.id.hago_uid)).getText().toString());

            ip.setText("127.0.0");
            // An incomplete address such as 127.0.0 is not saved.
            assertEquals(null, SettingFlags.getStringValue("envgameremotelianyunip", null));
            ip.setText("127.0.0.1");
            // Start is enabled only after the host has answered, so the test waits for it.
            waitUntil(start::isEnabled);
            assertEquals("Start Usb Debug", start.getText().toString());
            assertEquals("127.0.0.1", SettingFlags.getStringValue("envgameremotelianyunip", null));

            window.findViewById(R.id.copy_uid_button).performClick();
            ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
            // The clipboard gets the bare uid, without the "uid:" prefix the label shows.
            assertEquals("42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            start.performClick();
            // The label changes at once; the success toast and the downloaded index.js come later.
            assertEquals("Downloading Game", start.getText().toString());
            waitUntil(() -> "Download Game Success".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(new File(GameVersion.Companion.getGamesDir(), "remotedebug/index.js").isFile());
        } finally {
            // Stopping the host frees its port even when an assert fails.
            host.stop(0);
        }
    }

    @Test
    public void unreachableSavedHostShowsTheErrorAndKeepsStartDisabled() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        // Status 500 with a closed latch keeps the window's first request unanswered until it is
        // released.
        HttpServer host = startHost(500, answer);
        try {
            // Saving the address first makes the window check it as soon as it opens.
            SettingFlags.setStringValue("envgameremotelianyunip", "127.0.0.1");

            // Leaving before the host answers: the answer reaches a screen that is no longer shown.
            RemoteDebugWindow left = open();
            ((ViewGroup) left.findViewById(R.id.title_bar)).getChildAt(0).performClick();
            // Released only after leaving, so the 500 arrives for a window that is gone.
            answer.countDown();
            // About 600 ms of idling gives that late answer time to be handled.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertFalse(activity.getEnvironment().getWindowManager().getCurrentWindow() == left);

            RemoteDebugWindow window = open();
            // The reopened window fills the field from the saved setting; its own request gets the
            // 500 at once, as the latch is already at 0.
            assertEquals("127.0.0.1", ((EditText) window.findViewById(R.id.game_download_url)).getText().toString());
            TextView tips = window.findViewById(R.id.remote_debug_tips);
            waitUntil(() -> tips.getText().length() > 0);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Debug host 127.0.0.1 not reachable"));
            // A failed check leaves start disabled.
            assertFalse(((Button) window.findViewById(R.id.start_remote_debug)).isEnabled());
        } finally {
            host.stop(0);
        }
    }

    @Test
    public void fileListDeletesAFileAndAGameFolder() throws Exception {
        // One game folder "ludo" with a version file holding "1.2" and one file under res.
        File game = new File(GameVersion.Companion.getGamesDir(), "ludo");
        new File(game, "res").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(game, "version"))) {
            out.write("1.2".getBytes());
        }
        new File(game, "res/a.png").createNewFile();
        ExpandableListView list = open().findViewById(R.id.debug_file_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // One group per game folder and one child per file, so two children: version and
        // res/a.png.
        assertEquals(1, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));

        // Child order is not fixed, so the png's index is found by its path.
        int png = "res/a.png".equals(((com.yy.game.module.remotedebug.game.DebugFileInfo) adapter.getChild(0, 0)).path) ? 0 : 1;
        View row = adapter.getChildView(0, png, false, null, list);
        // Each file row shows its folder's version.
        assertEquals("version: 1.2", ((TextView) row.findViewById(R.id.version)).getText().toString());
        // Deleting a row removes the file from disk and from the adapter.
        row.findViewById(R.id.delete).performClick();
        assertFalse(new File(game, "res/a.png").exists());
        assertEquals(1, adapter.getChildrenCount(0));

        // Deleting a group removes the whole folder and its group.
        adapter.getGroupView(0, false, null, list).findViewById(R.id.delete).performClick();
        assertFalse(game.exists());
        assertEquals(0, adapter.getGroupCount());
    }
}
