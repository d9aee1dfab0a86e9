/*
 * status is final, so a row keeps one InviteStatus object for life; buttonStyle may be swapped.
 */
package com.yy.game.module.gameinvite.panel.bean;

/**
 * A row of the invite panel: its invite state and its button style.
 */
public class BaseItem {
    public final InviteStatus status = new InviteStatus();
    public ButtonStyle buttonStyle = new ButtonStyle();
}
