// Stand-in for the app's user-profile service contract.
package com.yy.appbase.service;

import com.yy.appbase.service.callback.OnProfileListCallback;

import java.util.List;

public interface IUserInfoService {
    void getUserInfo(List<Long> uids, OnProfileListCallback callback);
}
