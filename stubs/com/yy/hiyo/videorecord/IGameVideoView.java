// Stand-in for the video module's video view in a game.
package com.yy.hiyo.videorecord;

public interface IGameVideoView {
    void play(String src, int scaleType, int loopCount, int dataSource);

    void pauseVideo();

    void resumeVideo();

    void finishVideo();

    void removeVideo();
}
