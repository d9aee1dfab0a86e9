// Stand-in for the user-info module: answers with the profiles that a run or test gives it; the
// profile card is a plain dialog naming the user's uid.
package com.yy.appbase.service;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.callback.OnProfileListCallback;
import com.yy.framework.core.ui.dialog.frame.BaseDialog;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserInfoServiceStandIn implements IUserInfoService {
    private final Map<Long, UserInfoBean> mUsers = new ConcurrentHashMap<>();
    private final DialogLinkManager mDialogLinkManager;

    public UserInfoServiceStandIn(DialogLinkManager dialogLinkManager) {
        mDialogLinkManager = dialogLinkManager;
    }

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

    @Override
    public void getUserInfo(List<Long> uids, OnProfileListCallback callback) {
        List<UserInfoBean> result = new ArrayList<>();
        for (Long uid : uids) {
            UserInfoBean bean = uid == null ? null : mUsers.get(uid);
            if (bean != null) {
                result.add(bean);
            }
        }
        callback.onUISuccess(result);
    }

    @Override
    public void showProfileCard(Context context, int requestType, long uid, Object from, boolean inGame) {
        mDialogLinkManager.showDialog(new BaseDialog() {
            @Override
            public void init(Dialog dialog) {
                TextView text = new TextView(context);
                text.setText(String.valueOf(uid));
                dialog.setContentView(text);
            }

            @Override
            public int getId() {
                return requestType;
            }
        });
    }
}
