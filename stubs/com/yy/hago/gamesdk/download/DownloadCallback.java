// Stand-in for the game SDK's download callback.
package com.yy.hago.gamesdk.download;

public interface DownloadCallback {
    void error(String url, int code, String msg, int tag);

    void onProgress(String url, long current, long total, int tag);

    void success(String url, String dest, int tag);
}
