// Stand-in for the video-record module's snapshot request.
package com.yy.hiyo.videorecord;

public class VideoSnapShotParam {
    private int mWidth;
    private int mHeight;
    private String mPath;

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHight(int height) {
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
