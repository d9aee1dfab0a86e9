// Stand-in for the user-info module: keeps the users it has been given, by uid, and answers queries
// for them (not at all when it knows none of the asked users).
package com.yy.appbase.kvomodule.module;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.service.callback.OnProfileCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class UserInfoModule {
    private final ConcurrentHashMap<Long, UserInfoKS> users = new ConcurrentHashMap<>();

    /** The known user, or a new entry holding only the uid; the callback (may be null) is not used. */
    public UserInfoKS getUserInfo(long uid, Object callback) {
        return users.computeIfAbsent(uid, id -> {
            UserInfoKS info = new UserInfoKS();
            info.setUid(id);
            return info;
        });
    }

    /** Keeps the given user unless a user with its uid and a nick is known; returns the kept one. */
    public UserInfoKS updateUserInfoIfNotExist(UserInfoKS info) {
        UserInfoKS old = users.get(info.getUid());
        if (old != null && old.getNick() != null) {
            return old;
        }
        users.put(info.getUid(), info);
        return info;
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
