/*
 * Defaults are the standard invite drawables and strings. The fields are public and mutable, so a
 * row can restyle its button.
 */
package com.yy.game.module.gameinvite.panel.bean;

import com.yy.game.R;

/**
 * How a row's invite button looks before and after the invite.
 */
public class ButtonStyle {
    public int inviteBg = R.drawable.bg_game_share_invite;
    public int invitedBg = R.drawable.bg_game_share_invited;
    public int inviteText = R.string.invite;
    public int invitedText = R.string.invited;
}
