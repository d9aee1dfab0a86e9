/*
 * Describes a non-friend invite entrance shown in the list: its platform number, icon resource,
 * name and description.
 */
package com.yy.hiyo.game.base.teamgame;

/**
 * An invite entrance that is not a friend: the app's own (platform 0) or a share platform.
 */
public class InviteEntrance {
    public int platForm;
    public int drawableRes;
    public String name;
    public String desc;
}
