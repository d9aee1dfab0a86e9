// Stand-in for the account library: the signed-in uid is a setting (system property yy.account.uid).
package com.yy.appbase.account;

public class AccountUtil {
    public static long getUid() {
        return Long.getLong("yy.account.uid", 0L);
    }
}
