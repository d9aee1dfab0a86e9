// Stand-in for the user-info module's service contract.
package com.yy.appbase.service;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.callback.OnProfileListCallback;

public interface IUserInfoService {
    /** The cached profile, or null while it is not known. */
    UserInfoBean getUserInfo(long uid, OnProfileListCallback callback);
}
