// Stand-in for the video-record module's recorder settings.
package com.yy.hiyo.videorecord;

public class VideoRecordConfig {
    private boolean mEnableAudioRecord = true;

    public void setEnableAudioRecord(boolean enable) {
        mEnableAudioRecord = enable;
    }

    public boolean isEnableAudioRecord() {
        return mEnableAudioRecord;
    }
}
