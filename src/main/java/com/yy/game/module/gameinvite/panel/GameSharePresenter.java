/*
 * Drives a two-tab game-share invite panel, with friends in tab 0 and joined channels in tab 1.
 * Friend rows come either from a server friend request or, once bindInviteContainer has been given
 * a container, from GameShareDataAdapter, which pushes changes through setFriendItems and
 * updateFriendInvite. Channel rows come from requestMyChannels; owner avatars and plugin info are
 * then filled in asynchronously. A channel click re-queries that channel's plugin before marking
 * it invited. Friend invites made without an adapter are kept in pendingItems and cleared by a
 * timed expiry check on the main thread, and clicks are passed to the external listener after
 * local state is updated.
 */
package com.yy.game.module.gameinvite.panel;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import biz.PluginInfo;

import com.yy.appbase.kvo.FindFriend;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.callback.OnProfileCallback;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.teammatch.module.TeamInviteServicesController;
import com.yy.game.module.gameinvite.panel.bean.BaseItem;
import com.yy.game.module.gameinvite.panel.bean.ChannelInfo;
import com.yy.game.module.gameinvite.panel.bean.ChannelItem;
import com.yy.game.module.gameinvite.panel.bean.FriendInviteItem;
import com.yy.game.module.gameinvite.panel.bean.InviteStatus;
import com.yy.game.module.gameinvite.panel.bean.TabItem;
import com.yy.game.module.gameinvite.panel.view.ChannelAdapter;
import com.yy.game.module.gameinvite.panel.view.ChannelClickListener;
import com.yy.game.module.gameinvite.panel.view.FriendInviteView;
import com.yy.game.module.gameinvite.panel.view.InvitePanelView;
import com.yy.hiyo.channel.base.IChannelCenterService;
import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;
import com.yy.hiyo.channel.base.callback.IPluginInfoCallBack;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.proto.callback.IProtoCallback;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import common.Header;

import ikxd.apigateway.ApiGateway;
import ikxd.apigateway.GetHFAFriendsReq;
import ikxd.apigateway.Uri;
import ikxd.apigateway.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.ihago.channel.srv.mgr.ChannelPlugin;

public class GameSharePresenter {
    private static final String TAG = "GameSharePresenter";

    ChannelClickListener listener;

    public void setListener(ChannelClickListener listener) {
        this.listener = listener;
    }

    InvitePanelView mView;
    private Context mContext;
    /**
     * Null until requestMyChannels delivers a non-empty list; each load replaces the whole list.
     */
    List<ChannelItem> channelItems;
    private List<FriendInviteItem> friendItems;
    /**
     * Created on the first addPendingItem. It holds locally invited items that are waiting to
     * expire.
     */
    private List<BaseItem> pendingItems;
    private Set<Long> seatUids;
    private String gameId;
    private GameShareDataAdapter dataAdapter;

    public GameSharePresenter(InvitePanelView view, Context context, String gameId) {
        this.mView = view;
        this.mContext = context;
        this.gameId = gameId;
    }

    /**
     * Only a non-null container creates an adapter. After that, requestFriendList returns early
     * and friend clicks get no expiry timer, because the container's inviteState drives the rows.
     */
    public void bindInviteContainer(TeamInviteServicesController.InviteFriendContainer container) {
        if (container != null) {
            MLog.info(TAG, "need new GameShareDataAdapter");
            dataAdapter = new GameShareDataAdapter(container);
            dataAdapter.setPresenter(this);
            dataAdapter.bindFriends();
        }
    }

    final boolean hasDataAdapter() {
        return dataAdapter != null;
    }

    // Drops expired pending items and schedules the next check while any remain.
    private void checkExpiry() {
        // Each call posts the task again, so removing it first keeps at most one check queued.
        YYTaskExecutor.removeRunnableFromMainThread(expireTask);
        long now = System.currentTimeMillis();
        Iterator<BaseItem> iterator = pendingItems.iterator();
        long nextCheckTime = Long.MAX_VALUE;
        while (iterator.hasNext()) {
            BaseItem item = iterator.next();
            if (item.status.isExpired(now)) {
                iterator.remove();
                // This only redraws the item's row; the item has already left pendingItems through
                // the iterator above.
                refreshInvite(item);
            } else {
                // This is the time left before the item expires. For example, if EXPIRE_TIME were
                // 30000 and the invite was made 12000 ms ago, the next check would be 18000 ms
                // away; the smallest such value across all items is kept.
                long time = InviteStatus.EXPIRE_TIME - (now - item.status.getInviteTime());
                if (time < nextCheckTime) {
                    nextCheckTime = time;
                }
            }
        }

        // The check is posted again only while items remain, using the delay of the soonest
        // expiry, so an empty list ends the loop.
        if (pendingItems.size() > 0) {
            YYTaskExecutor.postToMainThread(expireTask, nextCheckTime);
        }
    }

    private void addPendingItem(BaseItem item) {
        if (pendingItems == null) {
            pendingItems = new ArrayList<>();
        }

        // Adding an item runs the check at once, which also reschedules the timer from the new
        // set.
        pendingItems.add(item);
        checkExpiry();
    }

    // Tab 0 holds friends, tab 1 holds channels.
    private void refreshInvite(BaseItem item) {
        // Rows are matched by object identity, not by uid. An item that is no longer in the
        // current list, for example after setFriendItems replaced it, gets index -1 and is not
        // redrawn.
        if (item instanceof FriendInviteItem) {
            int index = -1;
            for (int i = 0; i < friendItems.size(); i++) {
                FriendInviteItem friendItem = friendItems.get(i);
                if (friendItem == item) {
                    index = i;
                    break;
                }
            }
            if (mView != null && index >= 0) {
                mView.refreshInvite(0, index);
            }
        } else {
            int index = -1;
            for (int i = 0; i < channelItems.size(); i++) {
                ChannelItem channelItem = channelItems.get(i);
                if (channelItem == item) {
                    index = i;
                    break;
                }
            }
            if (mView != null && index >= 0) {
                mView.refreshInvite(1, index);
            }
        }
    }

    /**
     * One shared instance is needed so that later calls can remove the same Runnable they posted.
     */
    private Runnable expireTask = new Runnable() {
        @Override
        public void run() {
            checkExpiry();
        }
    };

    private ChannelClickListener clickListener = new ChannelClickListener() {

        @Override
        public void onMemberClick(FriendInviteItem friendItem) {
            MLog.info(TAG, "onFriendInviteClick uid: %s  name: %s  invited: %s", friendItem.friend.getUid(), friendItem.friend.getNick(), friendItem.status.isInvited());
            // An already-invited friend ignores further clicks until its status is reset, either
            // by expiry, by onSeatChanged, or by an update from the container.
            if (friendItem.status.isInvited()) {
                return;
            }
            friendItem.status.setInvited();
            refreshInvite(friendItem);

            // With an adapter, the container's state pushes the real outcome back through
            // updateFriendInvite, so only invites tracked here get an expiry timer.
            if (!hasDataAdapter()) {
                addPendingItem(friendItem);
            }

            if (listener != null) {
                listener.onMemberClick(friendItem);
            }
        }


        @Override
        public void onChannelClick(final ChannelItem channelItem) {
            MLog.info(TAG, "onChannelItemInviteClick channelId: %s, channelName: %s  plugin: %s", channelItem.info.cid, channelItem.info.name, channelItem.info.pluginInfo == null ? "null" : channelItem.info.pluginInfo.type);
            // When isPluginType is false the click ends here. A toast names the channel's current
            // game only when plugin info is known.
            if (!channelItem.isPluginType()) {
                if (channelItem.info != null && channelItem.info.pluginInfo != null) {
                    showPluginFailedToast(channelItem.info.pluginInfo);
                }
                return;
            }

            // The loading state blocks a second query while the first is in flight.
            if (channelItem.status.isInvited() || channelItem.status.isLoading()) {
                return;
            }
            channelItem.status.setLoading();

            // Only this channel's plugin is queried again, which catches a plugin change made
            // since the list was loaded.
            HashSet<String> cids = new HashSet<>(1);
            cids.add(channelItem.info.cid);
            queryChannelPlugins(cids, new IPluginInfoCallBack() {
                @Override
                public void onGetPluginInfoList(List<ChannelPlugin> pluginList) {
                    // Loading is cleared first, so every path below leaves the row clickable again
                    // unless it gets marked invited.
                    channelItem.status.reset();
                    if (FP.empty(channelItems)) {
                        MLog.info(TAG, "onChannelItemInviteClick onGetPluginInfoList but is empty");
                        ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.tips_channel_invite_member_failed);
                        return;
                    }

                    boolean isSuc = false;
                    for (int i = 0; i < channelItems.size(); i++) {
                        ChannelItem item = channelItems.get(i);
                        if (item == null || item.info == null || item.info.pluginInfo == null) {
                            continue;
                        }

                        if (!StringUtils.equal(item.info.cid, channelItem.info.cid)) {
                            continue;
                        }

                        // isSuc records that some row with plugin info matched this cid; the
                        // failure toast after the loop shows only when none did.
                        isSuc = true;
                        // Any plugin type other than 1 shows the plugin toast and returns, which
                        // also skips the re-sort and redraw below.
                        if (item.info.pluginInfo.type != 1) {
                            showPluginFailedToast(item.info.pluginInfo);
                            return;
                        }

                        item.status.setInvited();
                        refreshInvite(item);
                        if (listener != null) {
                            // The listener gets the clicked item, which has the same cid as the
                            // matched row.
                            listener.onChannelClick(channelItem);
                        }
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028823").put("function_id", "game_share_invite_click").put("room_id", channelItem.info.cid).put("game_id", getGameId()));
                    }

                    if (mView != null) {
                        // The list is re-sorted after the status change, because the order can
                        // depend on the updated item state.
                        Collections.sort(channelItems);
                        mView.showChannels(channelItems);
                    }
                    if (!isSuc) {
                        ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.tips_channel_invite_member_failed);
                    }
                }

                @Override
                public void onFailed(String errMsg) {
                    // Resetting lets the user try the channel again after a failed query.
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.tips_channel_invite_member_failed);
                    channelItem.status.reset();
                }
            });
        }
    };

    private void showPluginFailedToast(@NonNull PluginInfo pluginInfo) {
        IGameInfoService gameInfoService = ServiceManagerProxy.getServiceManager().getService(IGameInfoService.class);
        // The game is looked up by the plugin's pid. If that game is unknown, no toast is shown.
        GameInfo gameInfo = gameInfoService.getGameInfoByGid(pluginInfo.pid);
        if (gameInfo != null) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, StringUtils.formatWitUSLocal(ResourceUtils.
                    getString(R.string.tips_invite_channel_failed_by_plugin), gameInfo.getGname()), Toast.LENGTH_SHORT);
        }
    }


    /**
     * Order matters: the friend tab comes first and the channel tab second, matching the tab
     * indices 0 and 1 passed to refreshInvite.
     */
    public List<TabItem> getTabs() {
        List<TabItem> tabs = new ArrayList<>(2);
        tabs.add(createFriendTab());
        tabs.add(createChannelTab());
        return tabs;
    }

    private TabItem createFriendTab() {
        TabItem tab = new TabItem();
        FriendInviteView view = new FriendInviteView(mContext);
        // Both tabs share one click listener, which routes friend clicks and channel clicks to the
        // two handlers above.
        view.setClickListener(clickListener);
        tab.view = view;
        tab.title = ResourceUtils.getString(R.string.title_game_share_friend_tab);
        return tab;
    }


    private TabItem createChannelTab() {
        TabItem tab = new TabItem();
        ChannelAdapter view = new ChannelAdapter(mContext);
        view.setClickListener(clickListener);
        tab.view = view;
        tab.title = ResourceUtils.getString(R.string.title_game_share_channel_tab);
        return tab;
    }

    public void requestFriendList() {
        // With an adapter bound, the friend rows come from the container instead of this request.
        if (hasDataAdapter()) {
            return;
        }

        sendFriendListRequest(new IProtoCallback<ApiGateway>() {
            @Override
            public void onResponse(@Nullable ApiGateway response) {
                if (response == null) {
                    MLog.info(TAG, "queryInviteFriendList error, proto is null");
                    return;
                }

                List<UserInfo> userInfoList = response.get_hfa_friends_res.users;
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                // The field is replaced by a freshly built list, so invite statuses on the old
                // rows are not carried over.
                friendItems = new ArrayList<>(FP.size(userInfoList));
                for (UserInfo info : userInfoList) {
                    if (info == null) {
                        continue;
                    }

                    FindFriend friend = FindFriend.transform(info);
                    friendItems.add(new FriendInviteItem(friend));

                    // The uids are collected only for the log line below.
                    sb.append(info.uid + ", ");
                }
                sb.append("]");
                MLog.info(TAG, "queryInviteFriendList success,size:%d, uids = %s", friendItems.size(), sb.toString());
                setFriendItems(friendItems);
            }

            @Override
            public boolean retryWhenTimeout(boolean isFromTimer) {
                MLog.info(TAG, "queryInviteFriendList retryWhenTimeout");

                // On a timeout, an empty friend list is shown; it is posted to the main thread,
                // whereas onResponse calls setFriendItems directly.
                YYTaskExecutor.postToMainThread(() -> {
                    setFriendItems(Collections.emptyList());
                });
                return false;
            }

            @Override
            public boolean retryWhenError(boolean isFromTimer, String reason, int code) {
                MLog.info(TAG, "queryInviteFriendList retryWhenError");

                // Errors are handled like timeouts and show an empty list.
                YYTaskExecutor.postToMainThread(() -> {
                    setFriendItems(Collections.emptyList());
                });
                return false;
            }
        });
    }

    /** Asks the server for the user's friend list; the team match's invite container is filled the same way. */
    public static void sendFriendListRequest(IProtoCallback<ApiGateway> callback) {
        // The request carries a limit of 40 and is routed with the header for the gateway service
        // named here.
        GetHFAFriendsReq req = new GetHFAFriendsReq.Builder().limit(Long.valueOf(40)).build();
        Header header = ProtoManager.getInstance().getHeader("ikxd_apigateway_d");
        ApiGateway request = new ApiGateway.Builder().
                header(header).
                get_hfa_friends_req(req).uri(Uri.kUriGetHFAFriendsReq).build();
        ProtoManager.getInstance().send(request, callback);
    }

    public void requestMyChannels() {
        IChannelCenterService channelCenterService = ServiceManagerProxy.getServiceManager().getService(IChannelCenterService.class);

        channelCenterService.getMyJoinedChannels(new IChannelCenterService.IGetMyJoinedChannelsCallBack() {
            @Override
            public void onSuccess(ArrayList<MyJoinChannelItem> list) {
                MLog.info(TAG, "queryMyChannelList size: %s", FP.size(list));
                // The result is handled on the main thread. An empty list leaves channelItems and
                // the channel tab as they were.
                YYTaskExecutor.postToMainThread(() -> {
                    if (FP.empty(list)) {
                        return;
                    }
                    onChannelsLoaded(list);
                });
            }

            @Override
            public void onError(int code, Exception e) {
                MLog.info(TAG, "queryMyChannelList errorCode: %s , ex: %s", code, e);
            }
        }, false);
    }

    private void onChannelsLoaded(List<MyJoinChannelItem> list) {
        // Null entries are skipped, so the row count can be lower than the size of the server
        // list.
        channelItems = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            MyJoinChannelItem item = list.get(i);
            if (item == null) {
                continue;
            }

            ChannelInfo channelInfo = new ChannelInfo(item);
            ChannelItem channelItem = new ChannelItem(channelInfo);
            channelItems.add(channelItem);
        }

        if (mView != null) {
            mView.showChannels(channelItems);
        }
        // Avatars and plugin info load after the first draw, and each triggers its own redraw when
        // it finishes.
        loadChannelAvatars();
        loadChannelPlugins();
    }

    private void loadChannelAvatars() {
        if (FP.empty(channelItems)) {
            return;
        }

        List<Long> uids = new ArrayList<>(channelItems.size());
        for (int i = 0; i < channelItems.size(); i++) {
            // One uid is taken per channel, so an owner of several channels appears more than once
            // in the request.
            uids.add(channelItems.get(i).info.ownerUid);
        }

        UserInfoModule infoModule = KvoModuleManager.getModule(UserInfoModule.class);
        infoModule.getUserInfos(uids, new OnProfileCallback() {
            @Override
            public void onSuccess(int count, List<UserInfoKS> result) {
                MLog.info(TAG, "queryChannelAvatar onSuccess size: %s", FP.size(result));
                if (FP.empty(result)) {
                    return;
                }

                // Each row takes the first result whose uid equals its owner uid. Rows with no
                // match keep their current avatar and gender.
                for (int i = 0; i < channelItems.size(); i++) {
                    ChannelItem channelItem = channelItems.get(i);
                    for (int j = 0; j < result.size(); j++) {
                        UserInfoKS info = result.get(j);
                        if (info == null || info.uid != channelItem.info.ownerUid) {
                            continue;
                        }

                        channelItem.info.avatar = info.avatar;
                        channelItem.info.gender = info.getSex();
                        break;
                    }
                }
                // The rows are changed on the callback's thread, and the redraw is posted to the
                // main thread.
                YYTaskExecutor.postToMainThread(() -> {
                    if (mView != null) {
                        mView.refreshAvatars();
                    }
                });
            }

            @Override
            public void onFail(int errCode, String errTip, String dataTag) {
                MLog.info(TAG, "queryChannelAvatar onFail");
            }
        });
    }

    private void loadChannelPlugins() {
        if (FP.empty(channelItems)) {
            return;
        }
        HashSet<String> cids = new HashSet<>(channelItems.size());
        for (int i = 0; i < channelItems.size(); i++) {
            ChannelItem channelItem = channelItems.get(i);
            if (channelItem == null || channelItem.info == null) {
                continue;
            }

            cids.add(channelItem.info.cid);
        }

        queryChannelPlugins(cids, new IPluginInfoCallBack() {
            @Override
            public void onGetPluginInfoList(List<ChannelPlugin> pluginList) {
                // The list is re-sorted and redrawn only when some plugin info came back. A
                // failure or an empty result leaves the current order on screen.
                if (mView != null && !FP.empty(pluginList)) {
                    Collections.sort(channelItems);
                    mView.showChannels(channelItems);
                }
            }

            @Override
            public void onFailed(String errMsg) {
            }
        });
    }

    final void queryChannelPlugins(HashSet<String> cidSet, IPluginInfoCallBack callBack) {
        // An empty cid set returns without calling callBack, so the caller gets neither a success
        // nor a failure.
        if (FP.empty(cidSet)) {
            return;
        }
        IChannelCenterService channelCenterService = ServiceManagerProxy.getServiceManager().getService(IChannelCenterService.class);
        channelCenterService.queryChannelPluginInfoByCid(cidSet, new IPluginInfoCallBack() {
            @Override
            public void onGetPluginInfoList(List<ChannelPlugin> pluginInfoList) {
                if (!FP.empty(pluginInfoList)) {
                    for (int i = 0; i < pluginInfoList.size(); i++) {
                        ChannelPlugin channelPlugin = pluginInfoList.get(i);
                        if (channelPlugin == null) {
                            continue;
                        }
                        // Each plugin is written onto the first row whose cid matches it. An entry
                        // with null plugin_info leaves that row's existing pluginInfo unchanged.
                        for (int j = 0; j < channelItems.size(); j++) {
                            ChannelItem channelItem = channelItems.get(j);
                            if (channelItem == null || channelItem.info == null) {
                                continue;
                            }
                            if (!StringUtils.equal(channelItem.info.cid, channelPlugin.cid)) {
                                continue;
                            }

                            if (channelPlugin.plugin_info == null) {
                                continue;
                            }

                            channelItem.info.pluginInfo = channelPlugin.plugin_info;

                            break;
                        }
                    }
                } else {
                    MLog.info(TAG, "queryChannelCurPluginId size is 0");
                }

                if (callBack != null) {
                    // The caller receives the raw list, which may be empty or null, after the rows
                    // have been updated.
                    callBack.onGetPluginInfoList(pluginInfoList);
                }
            }

            @Override
            public void onFailed(String msg) {
                MLog.info(TAG, "queryChannelCurPluginId msg: %s", msg);

                if (callBack != null) {
                    callBack.onFailed(msg);
                }
            }
        });
    }

    public void resumeExpiry() {
        // The check restarts only when locally tracked invites exist and no adapter drives the
        // state; this pairs with cancelExpiry.
        if (FP.size(pendingItems) > 0 && !hasDataAdapter()) {
            checkExpiry();
        }
    }

    public void cancelExpiry() {
        // Pending items stay in the list while the timer is stopped, so resumeExpiry can pick them
        // up again.
        YYTaskExecutor.removeTask(expireTask);
    }

    public void onSeatChanged(Set<Long> memberSet) {
        // The set is stored even when the early returns below skip filtering.
        this.seatUids = memberSet;
        MLog.info(TAG, "onSeatChanged : %s  size: %s", seatUids, FP.size(friendItems));
        if (FP.empty(seatUids)) {
            return;
        }

        if (FP.empty(friendItems)) {
            return;
        }

        // Friends already seated are dropped and every other friend is reset to not invited. For
        // example, friends with uids 1, 2 and 3 and seats {2} leave rows 1 and 3, both reset.
        List<FriendInviteItem> list = new ArrayList<>(friendItems.size());
        for (int i = 0; i < friendItems.size(); i++) {
            FriendInviteItem item = friendItems.get(i);
            if (item == null || item.friend == null) {
                continue;
            }

            if (!seatUids.contains(item.friend.getUid())) {
                item.status.reset();
                list.add(item);
            }
        }

        // The filtered list replaces friendItems only when the posted task runs.
        YYTaskExecutor.postToMainThread(() -> {
            setFriendItems(list);
        });
    }

    public void setFriendItems(List<FriendInviteItem> friendItems) {
        // The list reference is kept as given; refreshInvite and updateFriendInvite look up rows
        // in this list.
        this.friendItems = friendItems;

        if (mView != null) {
            mView.showMembers(friendItems);
        }
    }

    public void updateFriendInvite(FriendInviteItem item) {
        if (FP.empty(friendItems) || item == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < friendItems.size(); i++) {
            FriendInviteItem friendItem = friendItems.get(i);
            // Rows are matched by uid because the incoming item is a new object. Only the invited
            // flag is copied, and only the first match is updated and redrawn in tab 0.
            if (friendItem.friend.getUid() == item.friend.getUid()) {
                index = i;
                if (item.status.isInvited()) {
                    friendItem.status.setInvited();
                } else {
                    friendItem.status.reset();
                }
                break;
            }
        }
        if (mView != null && index >= 0) {
            mView.refreshInvite(0, index);
        }
    }

    public String getGameId() {
        return gameId;
    }
}
