// Stand-in for the app's account: the logged-in uid and guest flag are settings (system properties
// yy.account.uid and yy.account.guest); no uid means not logged in.
package com.yy.appbase.account;

public class AccountUtil {
    public static long getUid() {
        return Long.getLong("yy.account.uid", 0L);
    }

    public static boolean isLoginByGuest() {
        return Boolean.getBoolean("yy.account.guest");
    }
}
