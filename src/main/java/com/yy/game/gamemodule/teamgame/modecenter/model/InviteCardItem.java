/*
 * The mode center entry of the invite card, with item type 3, carrying the share settings and the
 * invite friend container.
 */
package com.yy.game.gamemodule.teamgame.modecenter.model;

import com.yy.game.gamemodule.teamgame.teammatch.module.TeamInviteServicesController;
import com.yy.hiyo.game.base.config.GameShareConfig;

public class InviteCardItem extends ModeItem {
    private final GameShareConfig inviteData;
    private final TeamInviteServicesController.InviteFriendContainer container;

    public InviteCardItem(GameShareConfig inviteData, TeamInviteServicesController.InviteFriendContainer container) {
        this.inviteData = inviteData;
        // Keeps the container itself, so the card sees the friend list whenever a response
        // replaces it.
        this.container = container;
    }

    public GameShareConfig getInviteData() {
        return inviteData;
    }

    public TeamInviteServicesController.InviteFriendContainer getContainer() {
        return container;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
