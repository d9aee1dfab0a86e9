// Stand-in for the app framework's dialog manager: shows one real Android dialog at a time.
package com.yy.framework.core.ui.dialog.frame;

import android.app.Dialog;
import android.content.Context;

public class DialogLinkManager {
    private final Context mContext;
    private Dialog mDialog;
    private BaseDialog mCurrent;

    public DialogLinkManager(Context context) {
        mContext = context;
    }

    public void showDialog(BaseDialog baseDialog) {
        dismissDialog();
        mCurrent = baseDialog;
        mDialog = new Dialog(mContext);
        baseDialog.init(mDialog);
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = null;
        mCurrent = null;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public BaseDialog getCurrentDialog() {
        return mCurrent;
    }
}
