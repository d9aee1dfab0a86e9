// Stand-in for the channel module's IChannelCenterService: my joined channels and their plugins.
package com.yy.hiyo.channel.base;

import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;
import com.yy.hiyo.channel.base.callback.IPluginInfoCallBack;

import java.util.ArrayList;
import java.util.HashSet;

public interface IChannelCenterService {
    void getMyJoinedChannels(IGetMyJoinedChannelsCallBack callBack, boolean forceRefresh);

    void queryChannelPluginInfoByCid(HashSet<String> cids, IPluginInfoCallBack callBack);

    interface IGetMyJoinedChannelsCallBack {
        void onSuccess(ArrayList<MyJoinChannelItem> list);

        void onError(int code, Exception e);
    }
}
