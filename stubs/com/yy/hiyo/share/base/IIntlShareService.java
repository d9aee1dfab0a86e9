// Stand-in for the share module's service contract.
package com.yy.hiyo.share.base;

import android.content.DialogInterface;

import com.yy.framework.core.ui.dialog.frame.BaseDialog;

public interface IIntlShareService {
    void showShareCenterDialog(BaseDialog dialog, DialogInterface.OnDismissListener dismissListener);

    void closeShareDialog();
}
