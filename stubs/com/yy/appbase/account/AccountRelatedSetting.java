// Stand-in for the base library's per-account settings, over SharedPreferences.
package com.yy.appbase.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.base.env.RuntimeContext;

public class AccountRelatedSetting {
    private static final AccountRelatedSetting sInstance = new AccountRelatedSetting();

    public static AccountRelatedSetting getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        return RuntimeContext.sApplicationContext.getSharedPreferences("account_related_setting", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
