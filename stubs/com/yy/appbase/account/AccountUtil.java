// Stand-in for the base library's account: the logged-in uid is a setting (system property "account.uid").
package com.yy.appbase.account;

public class AccountUtil {
    public static long getUid() {
        return Long.getLong("account.uid", 10001L);
    }
}
