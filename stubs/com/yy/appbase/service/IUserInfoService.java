// Stand-in for the user-info module's service contract.
package com.yy.appbase.service;

import android.content.Context;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.callback.OnProfileListCallback;

import java.util.List;

public interface IUserInfoService {
    /** The cached profile, or null while it is not known. */
    UserInfoBean getUserInfo(long uid, OnProfileListCallback callback);

    /** Answers with the known profiles of these uids. */
    void getUserInfo(List<Long> uids, OnProfileListCallback callback);

    /** Shows the user's profile card. */
    void showProfileCard(Context context, int requestType, long uid, Object from, boolean inGame);
}
