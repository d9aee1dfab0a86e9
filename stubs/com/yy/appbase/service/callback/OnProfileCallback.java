// Stand-in for the base library's OnProfileCallback: the answer to a user info query.
package com.yy.appbase.service.callback;

import com.yy.appbase.kvo.UserInfoKS;

import java.util.List;

public interface OnProfileCallback {
    void onSuccess(int count, List<UserInfoKS> result);

    void onFail(int errCode, String errTip, String dataTag);
}
