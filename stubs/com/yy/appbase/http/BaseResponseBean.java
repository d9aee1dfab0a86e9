// Stand-in for the app's HTTP reply envelope: {"code":0,"message":"...","data":{...}}, code 0 is success.
package com.yy.appbase.http;

public class BaseResponseBean<T> {
    public int code = -1;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
