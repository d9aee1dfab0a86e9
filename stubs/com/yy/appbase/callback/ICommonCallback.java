// Stand-in for the base library's ICommonCallback: a result or a failure code and message.
package com.yy.appbase.callback;

public interface ICommonCallback<T> {
    void onSuccess(T data, Object... ext);

    void onFail(int code, String msg, Object... ext);
}
