// Stand-in for the proto module's request callback: the answer, or a timeout or error (return true
// to have the request sent again).
package com.yy.hiyo.proto.callback;

public abstract class IProtoCallback<T> {
    public void onResponse(T response) {
    }

    public boolean retryWhenTimeout(boolean isRetry) {
        return false;
    }

    public boolean retryWhenError(boolean isRetry, String reason, int code) {
        return false;
    }
}
