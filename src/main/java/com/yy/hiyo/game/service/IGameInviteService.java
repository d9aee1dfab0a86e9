package com.yy.hiyo.game.service;

/**
 * Gives access to the invite services.
 */
public interface IGameInviteService {
    IGameInviteToChannelService getGameInviteToChannelService();

    /** Invites that took the user out of a voice channel into a team. */
    interface IGameInviteToChannelService {
        /** Goes back to the channel the team was joined from, if any; true when there was one. */
        boolean checkNeedRecoveryChannel(String teamId);
    }
}
