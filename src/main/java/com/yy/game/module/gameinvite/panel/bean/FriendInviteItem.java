/*
 * Wraps one FindFriend; inviteData stays null unless assigned, and the invite state and button
 * style come from BaseItem.
 */
package com.yy.game.module.gameinvite.panel.bean;

import com.yy.appbase.kvo.FindFriend;
import com.yy.hiyo.game.base.teamgame.InviteFriendData;

/**
 * A friend row; inviteData is set when the row mirrors a team match's invite list.
 */
public class FriendInviteItem extends BaseItem {
    public FindFriend friend;
    public InviteFriendData inviteData;

    public FriendInviteItem(FindFriend friend) {
        this.friend = friend;
    }
}
