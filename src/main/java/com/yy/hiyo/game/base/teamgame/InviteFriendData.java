package com.yy.hiyo.game.base.teamgame;

/**
 * A friend on an invite list and the state of the invite sent to them (0: none yet).
 */
public class InviteFriendData {
    public int inviteState;
}
