/*
 * Opens a debug window on OPEN_REMOTE_DEBUG, relays its IP and start requests to
 * RemoteGameDebugService, and shows the service's readiness or errors in that window. It also
 * lists each game folder's files, tagged with the version read from the folder's version file, in
 * an expandable list that is rebuilt after every delete. The window is created only in
 * handleMessage, so the service callbacks need it opened first.
 */
package com.yy.game.module.remotedebug;

import android.os.Message;
import android.widget.ExpandableListView;

import com.yy.appbase.core.DefaultWindowController;
import com.yy.base.logger.MLog;
import com.yy.framework.core.Environment;
import com.yy.game.R;
import com.yy.game.download.version.GameVersion;
import com.yy.game.module.remotedebug.game.DebugFileInfo;
import com.yy.game.module.remotedebug.game.DebugFileListAdapter;
import com.yy.game.module.remotedebug.game.FileActionListener;
import com.yy.game.msg.GameMessageDef;
import com.yy.hago.gamesdk.remotedebug.RemoteGameDebugService;
import com.yy.hiyo.game.base.callback.IGameDownloadCallback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.io.FilesKt;

/**
 * Opens the remote game-debug screen, drives the game SDK's remote debugging from it, and lists the
 * downloaded game files with their delete actions.
 */
public class RemoteDebugController extends DefaultWindowController
        implements RemoteDebugListener, FileActionListener, RemoteGameDebugService.Listener {
    private static final String TAG = "RemoteDebugController";
    private final RemoteGameDebugService debugService = new RemoteGameDebugService(this);
    /**
     * Created once and reused, so each newly opened window gets the same adapter with freshly
     * refreshed data.
     */
    private final DebugFileListAdapter fileAdapter = new DebugFileListAdapter();
    private RemoteDebugWindow window;
    /**
     * The last IP entered, which startRemoteDebug uses; empty until onIpChanged gives one.
     */
    private String ip = "";

    public RemoteDebugController(Environment environment) {
        super(environment);
        fileAdapter.setListener(this);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == GameMessageDef.OPEN_REMOTE_DEBUG) {
            window = new RemoteDebugWindow(mContext, this);
            ((ExpandableListView) window.findViewById(R.id.debug_file_list)).setAdapter(fileAdapter);
            // Files are listed before the window is pushed, so it opens with current data.
            refreshFiles();
            mWindowMgr.pushWindow(window, true);
        }
    }

    @Override
    public void onBack() {
        mWindowMgr.popWindow(true);
    }

    @Override
    public void onIpChanged(String ip) {
        this.ip = ip;
        // An empty IP is stored but not checked, so clearing the field sends no host check.
        if (!ip.isEmpty()) {
            debugService.checkHost(ip);
        }
    }

    @Override
    public void onScreenSwitchChanged(boolean reverseScreen) {
        MLog.info(TAG, "reverse screen %b", reverseScreen);
    }

    @Override
    public void startRemoteDebug(boolean reverseScreen, IGameDownloadCallback callback) {
        // Debug files go into a remotedebug folder under the games directory; once that folder
        // exists, refreshFiles lists it as a group like any game folder.
        debugService.startDebug(ip, reverseScreen, new File(GameVersion.Companion.getGamesDir(), "remotedebug"), callback);
    }

    @Override
    public void onUsbDebugReady() {
        window.getView().setUsbDebugReady();
    }

    @Override
    public void onWifiDebugReady() {
        window.getView().setWifiDebugReady();
    }

    @Override
    public void onDebugError(String message) {
        window.getView().setIpUnreachable();
        window.showTip(message);
    }

    @Override
    public void onDeleteDir(String dirPath) {
        FilesKt.deleteRecursively(new File(dirPath));
        // Rebuilt from disk after each delete rather than edited in place, so the list matches
        // what is left.
        refreshFiles();
    }

    @Override
    public void onDeleteFile(String filePath) {
        new File(filePath).delete();
        refreshFiles();
    }

    /** One group per game folder, named by its path with a trailing separator. */
    private void refreshFiles() {
        List<String> groups = new ArrayList<>();
        Map<String, List<DebugFileInfo>> files = new HashMap<>();
        // Only top-level directories become groups; listFiles returns null if the games directory
        // is missing or unreadable, which leaves the list empty.
        File[] dirs = GameVersion.Companion.getGamesDir().listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                String group = dir.getAbsolutePath() + File.separator;
                List<DebugFileInfo> list = new ArrayList<>();
                // The folder is passed both as root, for relative paths, and as the first
                // directory to walk.
                collectFiles(dir, dir, readVersion(dir), list);
                groups.add(group);
                files.put(group, list);
            }
        }
        fileAdapter.setData(groups, files);
    }

    private static void collectFiles(File root, File dir, String version, List<DebugFileInfo> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            if (file.isDirectory()) {
                collectFiles(root, file, version, out);
            } else {
                // Paths are relative to the game folder, e.g. res/a.png for .../abc/res/a.png;
                // nested folders are walked but not listed themselves.
                String path = root.toURI().relativize(file.toURI()).getPath();
                out.add(new DebugFileInfo(path, version, file.length(), file.lastModified()));
            }
        }
    }

    private static String readVersion(File gameDir) {
        try {
            // A missing or unreadable version file gives an empty version; whitespace around it,
            // such as a trailing newline, is trimmed.
            return new String(Files.readAllBytes(new File(gameDir, "version").toPath())).trim();
        } catch (IOException e) {
            return "";
        }
    }
}
