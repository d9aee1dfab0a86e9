/*
 * Keeps the state of a team match's invites. The constructor requests the friend list at once and
 * publishes it through the Kvo container, which the team page and the panel read.
 * createInvitePanel builds the one panel that show and hide act on. Friend and channel invites
 * read the room id and mode code from the match context at tap time, and each friend is invited
 * only once. startGameInviteWithMode reports the room to the start listener through notifyInvite
 * and then shows the panel.
 */
package com.yy.game.gamemodule.teamgame.teammatch.module;

import android.content.Context;
import android.view.View;

import com.yy.appbase.kvo.FindFriend;
import com.yy.appbase.service.IServiceManager;
import com.yy.base.event.kvo.KvoSource;
import com.yy.game.gamemodule.teamgame.teammatch.interfaces.TeamMatchDeps;
import com.yy.game.gamemodule.teamgame.teammatch.interfaces.TeamMatchStartListener;
import com.yy.game.gamemodule.teamgame.teammatch.model.invite.InviteInfo;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamInviteService;
import com.yy.game.module.gameinvite.panel.GameInvitePanel;
import com.yy.game.module.gameinvite.panel.GameSharePresenter;
import com.yy.game.module.gameinvite.panel.bean.ChannelItem;
import com.yy.game.module.gameinvite.panel.bean.FriendInviteItem;
import com.yy.game.module.gameinvite.panel.view.ChannelClickListener;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.config.GameShareConfig;
import com.yy.hiyo.game.base.teamgame.InviteFriendData;
import com.yy.hiyo.game.service.IGameTeamInviteService;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;
import com.yy.hiyo.proto.callback.IProtoCallback;
import com.yy.hiyo.share.base.BaseShareChannel;

import ikxd.apigateway.ApiGateway;
import ikxd.apigateway.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The invites of a team match: the friends to invite and their invite states, the invite panel,
 * and the room the invites lead to.
 */
public class TeamInviteServicesController implements TeamInviteService {
    /** The friends that may be invited to the team. */
    public static class InviteFriendContainer extends KvoSource {
        /**
         * Replaced whole through setValue under the name "friends", which is the name that Kvo
         * bindings such as the team page's listen to.
         */
        public List<InviteFriendData> friends = new ArrayList<>();
    }

    /** The invite card's names of the share module's platforms, by platform id. */
    private static final String[] SHARE_TYPES = {null, "Whatsapp", "Facebook"};

    private final TeamMatchDeps mDeps;
    private final IServiceManager mServiceManager;
    private final GameTeamMatchContext mMatchContext;
    /**
     * One container for the life of the controller, so a panel or binding made later still sees
     * responses that arrive after it.
     */
    private final InviteFriendContainer mContainer = new InviteFriendContainer();
    private TeamMatchStartListener mStartListener;
    private InviteInfo mInviteData;
    private GameInvitePanel mPanel;

    public TeamInviteServicesController(TeamMatchDeps deps, IServiceManager serviceManager, GameTeamMatchContext matchContext) {
        mDeps = deps;
        mServiceManager = serviceManager;
        mMatchContext = matchContext;
        // The server's friend list fills the container that the mode center's card, the page and
        // its panel show, from the match's start.
        GameSharePresenter.sendFriendListRequest(new IProtoCallback<ApiGateway>() {
            @Override
            public void onResponse(ApiGateway response) {
                List<InviteFriendData> friends = new ArrayList<>();
                for (UserInfo info : response.get_hfa_friends_res.users) {
                    InviteFriendData friend = new InviteFriendData();
                    friend.mFriends = FindFriend.transform(info);
                    friends.add(friend);
                }
                // The whole list is replaced at once, so listeners get one change per response.
                mContainer.setValue("friends", friends);
            }

            @Override
            public boolean retryWhenTimeout(boolean canRetry) {
                // There is no retry on timeout or error, so after a failure the container keeps
                // its empty list.
                return false;
            }

            @Override
            public boolean retryWhenError(boolean canRetry, String reason, int code) {
                return false;
            }
        });
    }

    @Override
    public void showInvitePanel() {
        // Does nothing before createInvitePanel has been called.
        if (mPanel != null) {
            mPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideInvitePanel() {
        if (mPanel != null) {
            mPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void sendInvite(IGameTeamInviteService service, String roomId, GameInfo gameInfo, InviteFriendData friend) {
        // Without a mode, the game's team template is sent as the mode.
        sendInviteWithMode(service, roomId, gameInfo, friend, gameInfo.getTeamTemplate());
    }

    /** An invite goes out once per friend; the friend is marked invited. */
    @Override
    public void sendInviteWithMode(IGameTeamInviteService service, String roomId, GameInfo gameInfo, InviteFriendData friend,
            int gamemode) {
        // A friend already marked is skipped, so a second tap on the same friend sends nothing.
        if (friend.inviteState != 0) {
            return;
        }
        // Marked through setValue so bound views see the change, and before sending, so a friend
        // is marked even when the service is missing.
        friend.setValue("inviteState", 1);
        if (service != null) {
            service.sendTeamInvite(roomId, gameInfo, friend, gamemode);
        }
    }

    @Override
    public InviteFriendContainer getInviteContainer() {
        return mContainer;
    }

    /** The team page's panel: its taps invite to the team's room in the match's mode. */
    @Override
    public GameInvitePanel createInvitePanel(boolean needBg, Context context, String cid, boolean joinState) {
        // Needs invite data, either set or taken from the deps, for the game id; the panel shows
        // the same container of friends.
        mPanel = new GameInvitePanel(context, needBg, getInviteData().getGameId(), mContainer);
        mPanel.setListener(new ChannelClickListener() {
            @Override
            public void onChannelClick(ChannelItem channelItem) {
                IGameTeamInviteService service = mServiceManager.getService(IGameTeamInviteService.class);
                if (service != null) {
                    // Read at tap time, so a room id or mode code set after the panel was made is
                    // still used.
                    service.sendChannelInvite(channelItem.info.cid, mMatchContext.getRoomId(), mMatchContext.getGameInfo(),
                            mMatchContext.getMultiModeCode());
                }
            }

            @Override
            public void onMemberClick(FriendInviteItem friendInviteItem) {
                sendInviteWithMode(mServiceManager.getService(IGameTeamInviteService.class), mMatchContext.getRoomId(),
                        mMatchContext.getGameInfo(), friendInviteItem.inviteData, mMatchContext.getMultiModeCode());
            }
        });
        return mPanel;
    }

    /** The platforms that the share service offers, by the names that the invite card shows. */
    @Override
    public GameShareConfig getShareConfig() {
        GameShareConfig config = new GameShareConfig();
        config.shareType = new ArrayList<>();
        for (BaseShareChannel channel : mDeps.getShareService().getChannelsByPage(() -> "TeamMatch")) {
            // Only ids inside the name table are kept: id 1 gives "Whatsapp" and id 2 "Facebook",
            // while ids 0 or 3 and up are left out.
            if (channel.getId() > 0 && channel.getId() < SHARE_TYPES.length) {
                config.shareType.add(SHARE_TYPES[channel.getId()]);
            }
        }
        return config;
    }

    @Override
    public void startGameInvite(Context context, int source, GameInfo gameInfo, String roomId) {
        startGameInviteWithMode(context, source, gameInfo, roomId, gameInfo.getTeamTemplate());
    }

    @Override
    public void startGameInviteWithMode(Context context, int source, GameInfo gameInfo, String roomId, int gameMode) {
        // The start listener hears of the room before the panel opens.
        notifyInvite(roomId, gameInfo, gameMode);
        showInvitePanel();
    }

    @Override
    public void setTeamMatchStartListener(TeamMatchStartListener listener) {
        mStartListener = listener;
    }

    /** The room that the invites lead to is known: the match has started there. */
    @Override
    public void notifyInvite(String roomId, GameInfo gameInfo, int gameMode) {
        if (mStartListener != null) {
            // The listener is told 0 and the room id; without a listener nothing happens.
            mStartListener.onTeamMatchStart(0, roomId, gameInfo);
        }
    }

    @Override
    public void setInviteData(InviteInfo data) {
        mInviteData = data;
    }

    /** What an invite shares: as set, else as the team settings give it. */
    public InviteInfo getInviteData() {
        // The value from setInviteData wins; until one is set, the deps are asked on every call.
        return mInviteData != null ? mInviteData : mDeps.getInviteInfo();
    }
}
