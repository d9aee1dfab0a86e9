// Stand-in for the base library's FindFriend: a friend of the user, made from the server's user info.
package com.yy.appbase.kvo;

import ikxd.apigateway.UserInfo;

public class FindFriend {
    private long uid;
    private String nick;
    private String avatar;
    private int sex;
    private boolean inGame;
    private boolean matching;
    private boolean online;
    private long type;
    private String alias;

    public static FindFriend transform(UserInfo info) {
        FindFriend friend = new FindFriend();
        friend.uid = info.uid == null ? 0 : info.uid;
        friend.nick = info.nick;
        friend.type = info.type == null ? 0 : info.type;
        friend.alias = info.alias;
        friend.online = Boolean.TRUE.equals(info.online);
        return friend;
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public boolean isInGame() {
        return inGame;
    }

    public boolean isMatching() {
        return matching;
    }

    public void setMatching(boolean matching) {
        this.matching = matching;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /** 1 when online, else 0. */
    public int getOnlineStatus() {
        return online ? 1 : 0;
    }

    /** Where the friend was found: 0 Facebook, 1 the phone's contacts. */
    public long getType() {
        return type;
    }

    /** The friend's name where they were found. */
    public String getAlias() {
        return alias;
    }
}
