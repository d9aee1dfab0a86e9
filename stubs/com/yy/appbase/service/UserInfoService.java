// Stand-in for the app's user-profile service: answers, on the main thread, with the profiles a
// run or test has given it.
package com.yy.appbase.service;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.callback.OnProfileListCallback;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserInfoService implements IUserInfoService {
    private final Map<Long, UserInfoBean> mUsers = new ConcurrentHashMap<>();

    public void putUserInfo(UserInfoBean user) {
        mUsers.put(user.getUid(), user);
    }

    @Override
    public void getUserInfo(List<Long> uids, final OnProfileListCallback callback) {
        final List<UserInfoBean> result = new ArrayList<>();
        for (Long uid : uids) {
            UserInfoBean user = uid == null ? null : mUsers.get(uid);
            if (user != null) {
                result.add(user);
            }
        }
        YYTaskExecutor.postToMainThread(() -> callback.onUISuccess(result));
    }
}
