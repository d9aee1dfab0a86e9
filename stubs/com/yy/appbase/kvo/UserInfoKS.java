// Stand-in for the base library's user info: uid, nick and avatar.
package com.yy.appbase.kvo;

public class UserInfoKS {
    public long uid;
    public String nick;
    public String avatar;
}
