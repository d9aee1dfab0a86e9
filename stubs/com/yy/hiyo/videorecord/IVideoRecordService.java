// Stand-in for the video-record module's service.
package com.yy.hiyo.videorecord;

public interface IVideoRecordService {
    IVideoRecord getVideoRecord();
}
