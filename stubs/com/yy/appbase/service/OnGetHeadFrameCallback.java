// Stand-in for the honor module's head-frame callback.
package com.yy.appbase.service;

import java.util.List;

import okhttp3.Call;

public interface OnGetHeadFrameCallback {
    void onGetHeadFrameSuccess(List<Integer> frames);

    void onResponseError(int code, String msg, String type);

    void onError(Call call, Exception e, int id);
}
