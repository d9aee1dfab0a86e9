// Stand-in for the camera recorder (a device): records what it is asked, in order, writes that list
// as the video when a recording finishes, and reports progress, results and errors from what a run
// or test gives it.
package com.yy.hiyo.videorecord;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.yy.hiyo.videorecord.bean.EffectConfig;

import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoRecordStandIn implements IVideoRecordService, IVideoRecord {
    /** What the recorder was asked, e.g. "startRecord", "playEffect /path", "removeEffect 3". */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public final List<EffectConfig> effects = new CopyOnWriteArrayList<>();
    private final AtomicInteger mNextEffectId = new AtomicInteger(1);
    private SurfaceView mSurfaceView;
    private volatile IRecordCallbackV2 mRecording;
    private volatile String mRecordPath;

    @Override
    public IVideoRecord getVideoRecord() {
        return this;
    }

    /** The recorder reports how long it has recorded. */
    public void reportProgress(float seconds) {
        IRecordCallbackV2 callback = mRecording;
        if (callback != null) {
            callback.onRecordProgress(seconds);
        }
    }

    /** The recorder fails. */
    public void reportError(int code) {
        IRecordCallbackV2 callback = mRecording;
        mRecording = null;
        if (callback != null) {
            callback.onRecordError(code);
        }
    }

    @Override
    public void initRecord(ViewGroup container, VideoRecordConfig config) {
        calls.add("initRecord audio=" + config.isEnableAudioRecord());
        mSurfaceView = new SurfaceView(container.getContext());
    }

    @Override
    public void addThinFace() {
        calls.add("addThinFace");
    }

    @Override
    public void addBeauty() {
        calls.add("addBeauty");
    }

    @Override
    public void removeBeauty() {
        calls.add("removeBeauty");
    }

    @Override
    public void removeThinFace() {
        calls.add("removeThinFace");
    }

    @Override
    public SurfaceView getRecordSurfaceView() {
        return mSurfaceView;
    }

    @Override
    public void playEffect(EffectConfig config, IAddEffectCallback callback) {
        calls.add("playEffect " + (config.getEffectPath() == null ? config.getFilterType() : config.getEffectPath()));
        effects.add(config);
        callback.onSuccess(mNextEffectId.getAndIncrement());
    }

    @Override
    public void removeEffect(int id) {
        calls.add("removeEffect " + id);
    }

    @Override
    public void startRecord(String path, boolean audio, IRecordCallbackV2 callback) {
        calls.add("startRecord");
        mRecordPath = path;
        mRecording = callback;
        callback.onRecordStart(true);
    }

    @Override
    public void finishRecord() {
        calls.add("finishRecord");
        IRecordCallbackV2 callback = mRecording;
        mRecording = null;
        if (callback != null) {
            // The video written is the list of what the recorder did; a failed write leaves it empty.
            try (FileWriter out = new FileWriter(mRecordPath)) {
                out.write(String.join("\n", calls));
            } catch (IOException ignored) {
            }
            callback.onRecordEnd(mRecordPath);
        }
    }

    @Override
    public void pauseRecord() {
        calls.add("pauseRecord");
    }

    @Override
    public void resumeRecord() {
        calls.add("resumeRecord");
    }

    @Override
    public void exitRecord() {
        calls.add("exitRecord");
        mRecording = null;
    }

    @Override
    public void onPause() {
        calls.add("onPause");
    }

    @Override
    public void onResume() {
        calls.add("onResume");
    }

    @Override
    public void switchCamera() {
        calls.add("switchCamera");
    }

    @Override
    public void takeSnapshot(VideoSnapShotParam param, ISnapShotCallback callback) {
        calls.add("takeSnapshot " + param.getWidth() + "x" + param.getHeight());
        callback.onScreenSnapshot(0, param.getPath());
    }
}
