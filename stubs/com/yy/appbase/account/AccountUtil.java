// Stand-in for the account module: the signed-in user's uid, from the system property "account.uid".
package com.yy.appbase.account;

public class AccountUtil {
    public static long getUid() {
        return Long.getLong("account.uid", 0L);
    }
}
