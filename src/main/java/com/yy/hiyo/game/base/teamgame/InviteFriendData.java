package com.yy.hiyo.game.base.teamgame;

import com.yy.appbase.kvo.FindFriend;
import com.yy.base.event.kvo.Kvo;

/**
 * A friend on an invite list and the state of the invite sent to them (0: none yet); watched
 * through KVO as "inviteState".
 */
public class InviteFriendData {
    public FindFriend mFriends;
    public int inviteState;

    public void setInviteState(int inviteState) {
        this.inviteState = inviteState;
        Kvo.notifyChange(this, "inviteState");
    }
}
