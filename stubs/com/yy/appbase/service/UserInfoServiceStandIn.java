// Stand-in for the user-info module: answers with the profiles that a run or test gives it.
package com.yy.appbase.service;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.callback.OnProfileListCallback;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserInfoServiceStandIn implements IUserInfoService {
    private final Map<Long, UserInfoBean> mUsers = new ConcurrentHashMap<>();

    public void putUserInfo(UserInfoBean bean) {
        mUsers.put(bean.getUid(), bean);
    }

    @Override
    public UserInfoBean getUserInfo(long uid, OnProfileListCallback callback) {
        UserInfoBean bean = mUsers.get(uid);
        if (bean != null && callback != null) {
            callback.onUISuccess(Collections.singletonList(bean));
        }
        return bean;
    }
}
