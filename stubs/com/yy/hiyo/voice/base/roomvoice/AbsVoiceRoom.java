// Stand-in for the voice-room module's room type.
package com.yy.hiyo.voice.base.roomvoice;

import com.yy.hiyo.voice.base.bean.MicStatusBean;

import java.util.List;

public abstract class AbsVoiceRoom {
    /** The mic status of each user in the room. */
    public abstract List<MicStatusBean> getRoomUserMicStatusList();
}
