// Stand-in for the video module's size of a video section.
package com.yy.hiyo.videorecord.base;

public class MyVideoSectionInfo {
    public int mWidth;
    public int mHeight;
}
