// Stand-in for the video-record module's camera recorder.
package com.yy.hiyo.videorecord;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.yy.hiyo.videorecord.bean.EffectConfig;

public interface IVideoRecord {
    interface IAddEffectCallback {
        void onSuccess(int id);

        void onFail(int code);
    }

    interface ISnapShotCallback {
        void onScreenSnapshot(int result, String path);
    }

    void initRecord(ViewGroup container, VideoRecordConfig config);

    void addThinFace();

    void addBeauty();

    void removeBeauty();

    void removeThinFace();

    SurfaceView getRecordSurfaceView();

    void playEffect(EffectConfig config, IAddEffectCallback callback);

    void removeEffect(int id);

    void startRecord(String path, boolean audio, IRecordCallbackV2 callback);

    void finishRecord();

    void pauseRecord();

    void resumeRecord();

    void exitRecord();

    void onPause();

    void onResume();

    void switchCamera();

    void takeSnapshot(VideoSnapShotParam param, ISnapShotCallback callback);
}
