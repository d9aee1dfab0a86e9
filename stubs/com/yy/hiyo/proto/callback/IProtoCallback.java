// Stand-in for the proto library's request callback: the answer with its code, or a timeout or error.
package com.yy.hiyo.proto.callback;

public abstract class IProtoCallback<T> {
    /** Returns whether the request should be sent again. */
    public boolean retryWhenTimeout(boolean canRetry) {
        return false;
    }

    /** Returns whether the request should be sent again. */
    public boolean retryWhenError(boolean canRetry, String reason, int code) {
        return false;
    }

    public void onResponse(T message, long code, String msg) {
    }
}
