/*
 * Copies cid, name and ownerUid from a joined-channel item. avatar and pluginInfo stay null and
 * gender stays 0 until they are assigned.
 */
package com.yy.game.module.gameinvite.panel.bean;

import biz.PluginInfo;

import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;

/**
 * A joined channel as a channel row shows it; the owner's avatar and the plugin come later.
 */
public class ChannelInfo {
    public String cid;
    public String name;
    public String avatar;
    public int gender;
    public long ownerUid;
    public PluginInfo pluginInfo;

    public ChannelInfo(MyJoinChannelItem item) {
        cid = item.cid;
        name = item.name;
        ownerUid = item.ownerUid;
    }
}
