// Stand-in for the proto library's request callback: the answer, or a timeout or error that may ask for one retry.
package com.yy.hiyo.proto.callback;

public abstract class IProtoCallback<T> {
    /** Returns true to send the request once more, when canRetry allows it. */
    public boolean retryWhenTimeout(boolean canRetry) {
        return false;
    }

    /** Returns true to send the request once more, when canRetry allows it. */
    public boolean retryWhenError(boolean canRetry, String reason, int code) {
        return false;
    }

    public void onResponse(T message, long code, String msg) {
    }
}
