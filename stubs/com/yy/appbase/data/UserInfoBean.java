// Stand-in for the base library's user profile bean.
package com.yy.appbase.data;

public class UserInfoBean {
    private final long uid;
    private final String nick;
    private final String avatar;

    public UserInfoBean(long uid, String nick, String avatar) {
        this.uid = uid;
        this.nick = nick;
        this.avatar = avatar;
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
}
