// Stand-in for the base library's one-value callback.
package com.yy.appbase.common;

public interface Callback<T> {
    void onResponse(T data);
}
