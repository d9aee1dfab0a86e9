// Stand-in for the base library's HTTP response body: {"code":0,"message":"","data":{...}}.
package com.yy.appbase.http;

public class BaseResponseBean<T> {
    public int code = -1;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
