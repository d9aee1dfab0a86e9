// Stand-in for the game SDK's package downloader: nothing is fetched; a download reports half
// progress, then marks the game version as installed, each step 100 ms apart on the main thread.
package com.yy.hago.gamesdk.download;

import com.yy.base.taskexecutor.YYTaskExecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GamePackageDownloader {
    public interface Listener {
        void onProgress(long percent);

        void onFinish(boolean success);
    }

    private static final GamePackageDownloader sInstance = new GamePackageDownloader();
    private final Map<String, String> installed = new ConcurrentHashMap<>();
    private final Map<String, Runnable> running = new ConcurrentHashMap<>();

    public static GamePackageDownloader getInstance() {
        return sInstance;
    }

    /** Whether the game is installed at that version, or at any version when it is null. */
    public boolean isInstalled(String gid, String version) {
        String have = installed.get(gid);
        return have != null && (version == null || version.equals(have));
    }

    public void download(String gid, String version, Listener listener) {
        cancel(gid);
        Runnable done = () -> {
            running.remove(gid);
            installed.put(gid, version == null ? "" : version);
            listener.onFinish(true);
        };
        Runnable half = () -> {
            listener.onProgress(50);
            YYTaskExecutor.postToMainThread(done, 100);
            running.put(gid, done);
        };
        running.put(gid, half);
        YYTaskExecutor.postToMainThread(half, 100);
    }

    public void cancel(String gid) {
        Runnable task = running.remove(gid);
        if (task != null) {
            YYTaskExecutor.removeRunnableFromMainThread(task);
        }
    }
}
