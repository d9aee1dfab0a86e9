// Stand-in for the user-info module's profile callback.
package com.yy.appbase.service.callback;

import com.yy.appbase.data.UserInfoBean;

import java.util.List;

public interface OnProfileListCallback {
    void onUISuccess(List<UserInfoBean> list);
}
