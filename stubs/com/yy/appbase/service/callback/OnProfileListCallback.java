// Stand-in for the user-info module's profile callback.
package com.yy.appbase.service.callback;

import com.yy.appbase.data.UserInfoBean;

import java.util.List;

import okhttp3.Call;

public interface OnProfileListCallback {
    void onUISuccess(List<UserInfoBean> list);

    default void onError(Call call, Exception e, int id) {
    }

    default void onResponseError(int code, String msg, String response) {
    }
}
