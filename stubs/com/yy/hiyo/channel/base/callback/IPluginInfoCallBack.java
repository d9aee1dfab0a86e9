// Stand-in for the channel module's IPluginInfoCallBack: the answer to a channel plugin query.
package com.yy.hiyo.channel.base.callback;

import net.ihago.channel.srv.mgr.ChannelPlugin;

import java.util.List;

public interface IPluginInfoCallBack {
    void onGetPluginInfoList(List<ChannelPlugin> pluginInfoList);

    void onFailed(String errMsg);
}
