// Stand-in for the base library's UserInfoKS: a user's profile.
package com.yy.appbase.kvo;

public class UserInfoKS {
    public long uid;
    public String nick;
    public String avatar;
    public int sex;

    public int getSex() {
        return sex;
    }
}
