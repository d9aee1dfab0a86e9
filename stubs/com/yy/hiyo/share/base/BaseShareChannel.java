// Stand-in for the share module's channel: one share platform, by id.
package com.yy.hiyo.share.base;

public class BaseShareChannel {
    private final int mId;

    public BaseShareChannel(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }
}
