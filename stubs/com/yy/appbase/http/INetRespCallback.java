// Stand-in for the app's HTTP callback: the raw reply with its parsed envelope, or the error.
package com.yy.appbase.http;

import okhttp3.Call;

public interface INetRespCallback<T> {
    void onError(Call call, Exception e, int id);

    void onResponse(String response, BaseResponseBean<T> parsed, int id);
}
