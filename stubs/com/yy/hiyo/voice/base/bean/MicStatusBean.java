// Stand-in for the voice module's mic status of a user in a room: 1 is open, 0 closed.
package com.yy.hiyo.voice.base.bean;

public class MicStatusBean {
    private final long uid;
    private final int status;

    public MicStatusBean(long uid, int status) {
        this.uid = uid;
        this.status = status;
    }

    public long getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }

    public boolean isMicOpen() {
        return status == 1;
    }
}
