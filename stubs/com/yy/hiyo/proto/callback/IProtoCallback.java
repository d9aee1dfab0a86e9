// Stand-in for the proto module's request callback.
package com.yy.hiyo.proto.callback;

public abstract class IProtoCallback<T> {
    public void onResponse(T message) {
    }

    public void onResponse(T message, long uri, String info) {
        onResponse(message);
    }

    public abstract boolean retryWhenTimeout(boolean canRetry);

    public abstract boolean retryWhenError(boolean canRetry, String reason, int code);
}
