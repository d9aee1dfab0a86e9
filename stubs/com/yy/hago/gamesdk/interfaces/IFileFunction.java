// Stand-in for the game SDK's file access contract, which the app implements for the game runtime.
package com.yy.hago.gamesdk.interfaces;

import com.yy.hago.gamesdk.download.DownloadCallback;

public interface IFileFunction {
    void downloadFile(String filePath, String dest, DownloadCallback callback, int tag);

    void fileNotInManifest(int tag);

    void onGetFileFail(String filePath, int tag, int code, String msg);

    void onGetFileSuccess(String filePath, String dest, int tag, boolean isFromCache);

    void onProgress(String url, long current, long total, int tag);

    byte[] readFileTextInPKG(String pkgFullPath, String filePathInPKG);
}
