// Stand-in for the IM module's team invites: keeps the invites it is asked to send (friend or channel, room, game, mode).
package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.teamgame.InviteFriendData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameTeamInviteServiceStandIn implements IGameTeamInviteService {
    private final List<String> mSent = new CopyOnWriteArrayList<>();

    @Override
    public void sendTeamInvite(String roomId, GameInfo gameInfo, InviteFriendData friend, int gameMode) {
        keep("friend " + friend.mFriends.getUid(), roomId, gameInfo, gameMode);
    }

    @Override
    public void sendChannelInvite(String channelId, String roomId, GameInfo gameInfo, int gameMode) {
        keep("channel " + channelId, roomId, gameInfo, gameMode);
    }

    private void keep(String to, String roomId, GameInfo gameInfo, int gameMode) {
        mSent.add(to + " room " + roomId + " game " + gameInfo.getGid() + " mode " + gameMode);
    }

    /** The invites sent, oldest first, as "friend|channel ID room R game G mode M". */
    public List<String> getSent() {
        return mSent;
    }
}
