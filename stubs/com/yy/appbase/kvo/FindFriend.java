// Stand-in for the base library's friend bean: who the friend is and what they are doing.
package com.yy.appbase.kvo;

public class FindFriend {
    public String avatar;
    public String nick;
    public int sex;
    public boolean inGame;
    public boolean matching;
    public boolean online;

    public String getAvatar() { return avatar; }
    public String getNick() { return nick; }
    public int getSex() { return sex; }
    public boolean isInGame() { return inGame; }
    public boolean isMatching() { return matching; }
    public boolean isOnline() { return online; }
}
