// Stand-in for the channel module's channel center service.
package com.yy.hiyo.channel.base;

import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;
import com.yy.hiyo.channel.base.callback.IPluginInfoCallBack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public interface IChannelCenterService {
    interface DBCallBack<T> {
        void onResult(T value);
    }

    void getLocalVoiceRoomHistory(DBCallBack<List<String>> callBack);

    void getMyJoinedChannels(IGetMyJoinedChannelsCallBack callBack, boolean forceRefresh);

    void queryChannelPluginInfoByCid(HashSet<String> cids, IPluginInfoCallBack callBack);

    interface IGetMyJoinedChannelsCallBack {
        void onSuccess(ArrayList<MyJoinChannelItem> list);

        void onError(int code, Exception e);
    }
}
