/*
 * One object serves as both the invite service and its own to-channel service, so the getter hands
 * back this same instance, and no team is ever marked for a channel recovery.
 */
package com.yy.game.service;

import com.yy.hiyo.game.service.IGameInviteService;

/**
 * Game invites. A team joined from a voice channel goes back to it through the channel module,
 * which joins no team from a channel in this build, so there is no channel to go back to.
 */
public class GameInviteService implements IGameInviteService, IGameInviteService.IGameInviteToChannelService {
    @Override
    public IGameInviteToChannelService getGameInviteToChannelService() {
        return this;
    }

    @Override
    public boolean checkNeedRecoveryChannel(String teamId) {
        return false;
    }
}
