// Stand-in for the video module's player service.
package com.yy.hiyo.videorecord;

import android.graphics.Point;
import android.view.ViewGroup;

import com.yy.hiyo.videorecord.base.MyVideoSectionInfo;

public interface IVideoPlayService {
    IGameVideoView createGameVideoView(IGameVideoPlayListener listener, MyVideoSectionInfo info, boolean muted,
                                       Point point, ViewGroup container, long id);
}
