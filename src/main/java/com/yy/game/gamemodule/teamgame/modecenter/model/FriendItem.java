/*
 * Wraps one friend's invite data as an icon row entry; ShareIconAdapter gives it view type 0 and
 * the friend icon holder.
 */
package com.yy.game.gamemodule.teamgame.modecenter.model;

import com.yy.hiyo.game.base.teamgame.InviteFriendData;

public class FriendItem {
    private final InviteFriendData data;

    public FriendItem(InviteFriendData data) {
        this.data = data;
    }

    public InviteFriendData getData() {
        return data;
    }
}
