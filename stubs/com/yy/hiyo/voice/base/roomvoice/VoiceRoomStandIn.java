// Stand-in for a voice room: the mic statuses are the ones a run or test gives it.
package com.yy.hiyo.voice.base.roomvoice;

import com.yy.hiyo.voice.base.bean.MicStatusBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VoiceRoomStandIn extends AbsVoiceRoom {
    private final List<MicStatusBean> mMics = new CopyOnWriteArrayList<>();

    public void setMicStatus(long uid, boolean open) {
        mMics.add(new MicStatusBean(uid, open ? 1 : 0));
    }

    @Override
    public List<MicStatusBean> getRoomUserMicStatusList() {
        return mMics;
    }
}
