// Stand-in for the user info module: answers with the profiles that a run or test gives it, and not
// at all when it knows none of the asked users.
package com.yy.appbase.kvomodule.module;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.service.callback.OnProfileCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserInfoModule {
    private final Map<Long, UserInfoKS> users = new ConcurrentHashMap<>();

    public void putUserInfo(UserInfoKS info) {
        users.put(info.uid, info);
    }

    public void getUserInfos(List<Long> uids, OnProfileCallback callback) {
        List<UserInfoKS> result = new ArrayList<>();
        for (Long uid : uids) {
            UserInfoKS info = users.get(uid);
            if (info != null && !result.contains(info)) {
                result.add(info);
            }
        }
        if (!result.isEmpty()) {
            callback.onSuccess(result.size(), result);
        }
    }
}
