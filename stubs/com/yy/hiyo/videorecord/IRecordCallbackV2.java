// Stand-in for the video-record module's recording callback.
package com.yy.hiyo.videorecord;

public interface IRecordCallbackV2 {
    void onRecordStart(boolean state);

    void onRecordProgress(float seconds);

    void onRecordEnd(String filepath);

    void onRecordError(int code);
}
