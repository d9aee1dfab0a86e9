// Stand-in for the video module's player: a plain view at the given place and size that keeps what
// it is asked to play and reports the player's events; it decodes nothing.
package com.yy.hiyo.videorecord;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.hiyo.videorecord.base.MyVideoSectionInfo;

public class VideoPlayServiceStandIn implements IVideoPlayService {
    @Override
    public IGameVideoView createGameVideoView(IGameVideoPlayListener listener, MyVideoSectionInfo info, boolean muted,
                                              Point point, ViewGroup container, long id) {
        VideoView view = new VideoView(container.getContext(), listener, muted, id);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(info.mWidth, info.mHeight);
        params.leftMargin = point.x;
        params.topMargin = point.y;
        container.addView(view, params);
        return view;
    }

    public static class VideoView extends View implements IGameVideoView {
        private final IGameVideoPlayListener mListener;
        private final long mId;
        public final boolean muted;
        public String src;
        public int loopCount;
        public boolean playing;

        VideoView(Context context, IGameVideoPlayListener listener, boolean muted, long id) {
            super(context);
            mListener = listener;
            mId = id;
            this.muted = muted;
            setBackgroundColor(Color.DKGRAY);
        }

        @Override
        public void play(String src, int scaleType, int loopCount, int dataSource) {
            this.src = src;
            this.loopCount = loopCount;
            mListener.onLoading(mId);
            playing = true;
            mListener.onPlaying(mId);
        }

        @Override
        public void pauseVideo() {
            playing = false;
            mListener.onPausing(mId);
        }

        @Override
        public void resumeVideo() {
            playing = true;
            mListener.onResume(mId);
        }

        /** The video played to its end. */
        public void complete() {
            playing = false;
            mListener.onPlayerPlayCompletion(mId);
        }

        @Override
        public void finishVideo() {
            playing = false;
            removeVideo();
        }

        @Override
        public void removeVideo() {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
    }
}
