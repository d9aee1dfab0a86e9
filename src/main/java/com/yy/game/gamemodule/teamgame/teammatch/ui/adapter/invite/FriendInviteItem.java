/*
 * A friend row for the second invite list, holding the friend's invite data as given.
 */
package com.yy.game.gamemodule.teamgame.teammatch.ui.adapter.invite;

import com.yy.hiyo.game.base.teamgame.InviteFriendData;
import com.yy.hiyo.game.base.teamgame.InviteItem;

/**
 * A friend row of the friend invite list (type 2).
 */
public class FriendInviteItem extends InviteItem {
    public InviteFriendData data;

    public FriendInviteItem(InviteFriendData data) {
        this.data = data;
    }

    @Override
    public int type() {
        // Every FriendInviteItem reports this same type, whatever its data.
        return 2;
    }
}
