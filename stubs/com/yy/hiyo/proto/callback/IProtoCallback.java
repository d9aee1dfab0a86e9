// Stand-in for the proto library's request callback: the answer, or a timeout or error with the choice to retry.
package com.yy.hiyo.proto.callback;

public abstract class IProtoCallback<T> {
    public abstract void onResponse(T response);

    public boolean retryWhenTimeout(boolean isFromTimer) {
        return false;
    }

    public boolean retryWhenError(boolean isFromTimer, String reason, int code) {
        return false;
    }
}
