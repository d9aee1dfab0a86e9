// Stand-in for the video module's player events, by video id.
package com.yy.hiyo.videorecord;

public interface IGameVideoPlayListener {
    void onPausing(long id);

    void onPlayBack(long id);

    void onPlaying(long id);

    void onResume(long id);

    void onFirstFrame(long id);

    void onError(long id);

    void onPlayerPlayCompletion(long id);

    void onLoading(long id);
}
