// Stand-in for the channel module's channel center service.
package com.yy.hiyo.channel.base;

import java.util.List;

public interface IChannelCenterService {
    interface DBCallBack<T> {
        void onResult(T value);
    }

    void getLocalVoiceRoomHistory(DBCallBack<List<String>> callBack);
}
