// Stand-in for the game SDK's file downloader: fetches a URL over HTTP (OkHttp) into a local file, on a
// background thread, and tells the callback; the priorities asked for are kept, not used for ordering.
package com.yy.hago.gamesdk.download;

import com.yy.base.taskexecutor.YYTaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GameFileDownloader {
    private static final GameFileDownloader INSTANCE = new GameFileDownloader();
    private final OkHttpClient client = new OkHttpClient();
    public final List<Integer> priorities = new CopyOnWriteArrayList<>();

    public static GameFileDownloader getInstance() {
        return INSTANCE;
    }

    public void download(final String url, final String dest, final int priority, final DownloadCallback callback) {
        priorities.add(priority);
        YYTaskExecutor.execute(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    callback.error(url, response.code(), response.message(), priority);
                    return;
                }
                byte[] bytes = response.body().bytes();
                File file = new File(dest);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                callback.onProgress(url, bytes.length, bytes.length, priority);
                callback.success(url, dest, priority);
            } catch (Exception e) {
                callback.error(url, -1, String.valueOf(e.getMessage()), priority);
            }
        });
    }
}
