// Stand-in for the base library's account helper: the account's facts are settings (system properties).
package com.yy.appbase.account;

public class AccountUtil {
    public static boolean isNewRegister() {
        return Boolean.getBoolean("account.newRegister");
    }

    /** The signed-in uid: system property yy.account.uid. */
    public static long getUid() {
        return Long.getLong("yy.account.uid", 0L);
    }

    /** Whether the account is a guest: system property yy.account.guest. */
    public static boolean isLoginByGuest() {
        return Boolean.getBoolean("yy.account.guest");
    }
}
