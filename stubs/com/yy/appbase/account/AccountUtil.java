// Stand-in for the account library: the signed-in user's uid is a setting (system property "account.uid").
package com.yy.appbase.account;

public class AccountUtil {
    public static long getUid() {
        return Long.getLong("account.uid", 0L);
    }
}
