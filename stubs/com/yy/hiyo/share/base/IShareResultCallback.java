// Stand-in for the share module's result callback: code 1 is a share made.
package com.yy.hiyo.share.base;

public interface IShareResultCallback {
    void onResult(int code, String msg);
}
