// Stand-in for the share module: shows the share dialog it is given, from any thread, on the main
// thread; offers the platforms a test or run gives it and keeps what is shared to them.
package com.yy.hiyo.share.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.ui.dialog.frame.BaseDialog;
import com.yy.socialplatformbase.data.ShareData;

import java.util.ArrayList;
import java.util.List;

public class IntlShareServiceStandIn implements IIntlShareService {
    private final Context mContext;
    private Dialog mDialog;
    private final List<BaseShareChannel> mChannels = new ArrayList<>();
    private final List<Object[]> mShares = new ArrayList<>();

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

    public void setChannels(int... ids) {
        mChannels.clear();
        for (int id : ids) {
            mChannels.add(new BaseShareChannel(id));
        }
    }

    /** Each share as {channel id, ShareData}. */
    public List<Object[]> getShares() {
        return mShares;
    }

    @Override
    public List<BaseShareChannel> getChannelsByPage(ISharePage page) {
        return new ArrayList<>(mChannels);
    }

    @Override
    public void share(int channelId, ShareData data) {
        mShares.add(new Object[]{channelId, data});
    }
}
