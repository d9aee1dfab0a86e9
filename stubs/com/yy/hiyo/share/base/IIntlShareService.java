// Stand-in for the share module's service contract.
package com.yy.hiyo.share.base;

import android.content.DialogInterface;

import com.yy.framework.core.ui.dialog.frame.BaseDialog;
import com.yy.socialplatformbase.data.ShareData;

public interface IIntlShareService {
    void showShareCenterDialog(BaseDialog dialog, DialogInterface.OnDismissListener dismissListener);

    void closeShareDialog();

    /** Shows the share sheet of the page; the channel picked goes to the listener. */
    void showShareBottomDialog(ISharePage page, ShareItemClickListener listener, DialogInterface.OnDismissListener dismissListener);

    /** Shares the data on a platform (13 is in-app). */
    void share(int platform, ShareData shareData, IShareResultCallback callback);
}
