/*
 * One share channel of the icon row; its type indexes the share_icon_names string array.
 */
package com.yy.game.gamemodule.teamgame.modecenter.model;

/**
 * A share channel icon: 1 Facebook, 2 Line, 3 Whatsapp, 4 Messenger, 5 vk.
 */
public class ShareIconItem {
    public final int type;

    public ShareIconItem(int type) {
        this.type = type;
    }
}
