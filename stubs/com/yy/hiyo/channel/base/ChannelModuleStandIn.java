// Stand-in for the channel module's services: answers from what a run or test gives it and keeps the rooms entered and left.
package com.yy.hiyo.channel.base;

import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;
import com.yy.hiyo.channel.base.callback.IPluginInfoCallBack;

import net.ihago.channel.srv.mgr.ChannelPlugin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChannelModuleStandIn implements IChannelCenterService, IRoomService {
    private final List<String> mHistory = new ArrayList<>();
    private final List<EnterParam> mEntered = new ArrayList<>();
    private ArrayList<MyJoinChannelItem> mMyChannels;
    private List<ChannelPlugin> mPlugins;
    private boolean mAnswerPlugins;
    private final List<String> mExited = new ArrayList<>();

    public void setMyJoinedChannels(ArrayList<MyJoinChannelItem> channels) {
        mMyChannels = channels;
    }

    /** The plugins that channel plugin queries answer with; null makes them fail. */
    public void setPlugins(List<ChannelPlugin> plugins) {
        mPlugins = plugins;
        mAnswerPlugins = true;
    }

    public void setLocalVoiceRoomHistory(List<String> history) {
        mHistory.clear();
        mHistory.addAll(history);
    }

    public List<EnterParam> getEnteredRooms() {
        return mEntered;
    }

    public List<String> getExitedRooms() {
        return mExited;
    }

    @Override
    public void getLocalVoiceRoomHistory(DBCallBack<List<String>> callBack) {
        callBack.onResult(new ArrayList<>(mHistory));
    }

    @Override
    public void enterRoom(EnterParam param) {
        mEntered.add(param);
    }

    @Override
    public void getMyJoinedChannels(IGetMyJoinedChannelsCallBack callBack, boolean forceRefresh) {
        if (mMyChannels != null) {
            callBack.onSuccess(new ArrayList<>(mMyChannels));
        }
    }

    @Override
    public void queryChannelPluginInfoByCid(HashSet<String> cids, IPluginInfoCallBack callBack) {
        if (!mAnswerPlugins) {
            return;
        }
        if (mPlugins == null) {
            callBack.onFailed("no plugin info");
            return;
        }
        List<ChannelPlugin> result = new ArrayList<>();
        for (ChannelPlugin plugin : mPlugins) {
            if (cids.contains(plugin.cid)) {
                result.add(plugin);
            }
        }
        callBack.onGetPluginInfoList(result);
    }

    @Override
    public RoomExitHandler getRoomExitHandler() {
        return mExited::add;
    }
}
