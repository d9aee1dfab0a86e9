// Stand-in for the channel module's MyJoinChannelItem: a channel the user has joined.
package com.yy.hiyo.channel.base.bean;

public class MyJoinChannelItem {
    public String cid;
    public String name;
    public long ownerUid;
}
