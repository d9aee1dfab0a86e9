/*
 * Receives the three kinds of taps on an invite list row; the platform number is an entrance's
 * platForm.
 */
package com.yy.hiyo.game.base.teamgame;

/**
 * Taps on an invite list: a friend, the app's own entrance, or a share platform.
 */
public interface IInviteCallback {
    void onInviteClick(InviteFriendData data);

    void onHagoClick();

    void onSharePlatformClick(int platForm);
}
