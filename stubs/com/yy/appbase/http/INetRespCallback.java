// Stand-in for the base library's HTTP callback, called on the main thread.
package com.yy.appbase.http;

import okhttp3.Call;

public interface INetRespCallback<T> {
    void onError(Call call, Exception e, int id);

    void onResponse(String response, BaseResponseBean<T> responseBean, int id);
}
