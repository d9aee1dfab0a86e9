package com.yy.hiyo.game.base.teamgame;

import com.yy.appbase.kvo.FindFriend;
import com.yy.base.event.kvo.KvoSource;

/**
 * A friend in a team match's invite list; inviteState (0: not invited) is watched through KVO.
 */
public class InviteFriendData extends KvoSource {
    public FindFriend mFriends;
    public int inviteState;
}
