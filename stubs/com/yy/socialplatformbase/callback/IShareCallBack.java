// Stand-in for the share platform's callback.
package com.yy.socialplatformbase.callback;

import com.yy.socialplatformbase.data.ShareData;

public interface IShareCallBack {
    void onShareSuccess(ShareData shareData);

    void onShareError(ShareData shareData, Exception e);

    void onShareCanceled(ShareData shareData);
}
