/*
 * Tracks one game's package install for a UI through two LiveData streams. preDownload reports
 * ready at once when GamePackageDownloader already has the package. Otherwise startDownload sets
 * the downloading state and feeds the downloader's progress and final result into the streams.
 * cancel always targets the game given at construction, whatever info the other calls were passed.
 */
package com.yy.game.gamemodule.base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.yy.base.env.RuntimeContext;
import com.yy.game.R;
import com.yy.hago.gamesdk.download.GamePackageDownloader;
import com.yy.hiyo.game.base.bean.GameInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Downloads a game's package before it is matched or played. The state reads 0 while downloading,
 * 2 when the game is ready and 3 when the download failed; the progress is in percent.
 */
public class GameDownloadPresenter {
    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_READY = 2;
    public static final int STATE_FAILED = 3;

    /**
     * setValue must run on the main thread, so the methods that write these streams must be called
     * there.
     */
    private final MutableLiveData<Integer> stateData = new MutableLiveData<>();
    private final MutableLiveData<Long> progressData = new MutableLiveData<>();
    private final GameInfo game;

    public GameDownloadPresenter(GameInfo game) {
        this.game = game;
    }

    public LiveData<Integer> getStateData() {
        return stateData;
    }

    public LiveData<Long> getProgressData() {
        return progressData;
    }

    /** checkVersion: only the game's own version counts as ready. */
    public boolean isGameReady(GameInfo info, boolean checkVersion) {
        return GamePackageDownloader.getInstance().isInstalled(info.getGid(), checkVersion ? info.getModulerVer() : null);
    }

    /** Makes the game ready: at once when it is installed, else by downloading it. */
    public void preDownload(GameInfo info, boolean checkVersion) {
        if (isGameReady(info, checkVersion)) {
            // Progress is left untouched when the game is already installed.
            stateData.setValue(STATE_READY);
        } else {
            startDownload(info, checkVersion, false);
        }
    }

    public void startDownload(GameInfo info, boolean checkVersion, boolean silent) {
        stateData.setValue(STATE_DOWNLOADING);
        GamePackageDownloader.getInstance().download(info.getGid(), info.getModulerVer(), new GamePackageDownloader.Listener() {
            @Override
            public void onProgress(long percent) {
                progressData.setValue(percent);
            }

            @Override
            public void onFinish(boolean success) {
                if (success) {
                    // Set to 100 before the state changes, so an observer of the ready state
                    // already sees full progress. A failure leaves the last reported progress.
                    progressData.setValue(100L);
                }
                stateData.setValue(success ? STATE_READY : STATE_FAILED);
            }
        });
    }

    public void cancel() {
        GamePackageDownloader.getInstance().cancel(game.getGid());
    }

    public List<String> getDownloadTips(GameInfo info) {
        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
        // remove tips.
        return Arrays.asList(RuntimeContext.sApplicationContext.getResources().getStringArray(R.array.game_download_tips));
    }
}
