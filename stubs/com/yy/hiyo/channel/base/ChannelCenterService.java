// Stand-in for the channel module's channel center: answers with the channels and plugins that a run
// or test gives it (null plugins: the query fails); with nothing given it does not answer.
package com.yy.hiyo.channel.base;

import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;
import com.yy.hiyo.channel.base.callback.IPluginInfoCallBack;

import net.ihago.channel.srv.mgr.ChannelPlugin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChannelCenterService implements IChannelCenterService {
    private ArrayList<MyJoinChannelItem> myChannels;
    private List<ChannelPlugin> plugins;
    private boolean answerPlugins;

    public void setMyJoinedChannels(ArrayList<MyJoinChannelItem> channels) {
        myChannels = channels;
    }

    public void setPlugins(List<ChannelPlugin> channelPlugins) {
        plugins = channelPlugins;
        answerPlugins = true;
    }

    @Override
    public void getMyJoinedChannels(IGetMyJoinedChannelsCallBack callBack, boolean forceRefresh) {
        if (myChannels != null) {
            callBack.onSuccess(new ArrayList<>(myChannels));
        }
    }

    @Override
    public void queryChannelPluginInfoByCid(HashSet<String> cids, IPluginInfoCallBack callBack) {
        if (!answerPlugins) {
            return;
        }
        if (plugins == null) {
            callBack.onFailed("no plugin info");
            return;
        }
        List<ChannelPlugin> result = new ArrayList<>();
        for (ChannelPlugin plugin : plugins) {
            if (cids.contains(plugin.cid)) {
                result.add(plugin);
            }
        }
        callBack.onGetPluginInfoList(result);
    }
}
