/*
 * Sends invites to a team's game room, either to one friend or into a channel, with the game and
 * chosen mode.
 */
package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.teamgame.InviteFriendData;

/**
 * Sends a team invite to a friend or a channel; handed in by the caller of the invite actions.
 */
public interface IGameTeamInviteService {
    void sendTeamInvite(String roomId, GameInfo gameInfo, InviteFriendData friend, int gameMode);

    void sendChannelInvite(String channelId, String roomId, GameInfo gameInfo, int gameMode);
}
