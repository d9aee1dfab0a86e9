/*
 * Holds a friend on an invite list together with the state of the invite sent to them, in a
 * KvoSource subclass.
 */
package com.yy.hiyo.game.base.teamgame;

import com.yy.appbase.kvo.FindFriend;
import com.yy.base.event.kvo.KvoSource;

/**
 * A friend on an invite list and the state of the invite sent to them (0: none yet).
 */
public class InviteFriendData extends KvoSource {
    public FindFriend mFriends;
    public int inviteState;
}
