// Stand-in for the video-record module's effect: a filter type or an effect package path.
package com.yy.hiyo.videorecord.bean;

public class EffectConfig {
    private int mFilterType;
    private String mEffectPath;

    public void setFilterType(int filterType) {
        mFilterType = filterType;
    }

    public int getFilterType() {
        return mFilterType;
    }

    public void setEffectPath(String effectPath) {
        mEffectPath = effectPath;
    }

    public String getEffectPath() {
        return mEffectPath;
    }
}
