// Stand-in for the share module: shows the share dialog it is given, from any thread, on the main
// thread; shares nothing.
package com.yy.hiyo.share.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.ui.dialog.frame.BaseDialog;

public class IntlShareServiceStandIn implements IIntlShareService {
    private final Context mContext;
    private Dialog mDialog;

    public IntlShareServiceStandIn(Context context) {
        mContext = context;
    }

    @Override
    public void showShareCenterDialog(final BaseDialog dialog, final DialogInterface.OnDismissListener dismissListener) {
        YYTaskExecutor.postToMainThread(() -> {
            if (mDialog != null && mDialog.isShowing()) {
                return;
            }
            mDialog = new Dialog(mContext);
            dialog.init(mDialog);
            mDialog.setOnDismissListener(dismissListener);
            mDialog.show();
        });
    }

    @Override
    public void closeShareDialog() {
        YYTaskExecutor.postToMainThread(() -> {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
    }
}
