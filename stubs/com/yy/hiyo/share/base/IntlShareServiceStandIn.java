// Stand-in for the share module: shows the share dialog it is given, from any thread, on the main
// thread; keeps the shares asked for, with their platforms, and answers them with the result a run or test sets; offers the
// platforms a test or run gives it.
package com.yy.hiyo.share.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.ui.dialog.frame.BaseDialog;
import com.yy.socialplatformbase.data.ShareData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IntlShareServiceStandIn implements IIntlShareService {
    private final Context mContext;
    private Dialog mDialog;
    private final List<ShareData> mShared = new CopyOnWriteArrayList<>();
    private final List<Integer> mPlatforms = new CopyOnWriteArrayList<>();
    private volatile Integer mShareResult;
    private final List<BaseShareChannel> mChannels = new ArrayList<>();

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

    /** The sheet offers a button for each of these channels. */
    public static final int[] SHEET_CHANNELS = {1, 2, 3, 4, 5, 9};

    @Override
    public void showShareBottomDialog(ISharePage page, ShareItemClickListener listener, DialogInterface.OnDismissListener dismissListener) {
        final Dialog sheet = new Dialog(mContext);
        LinearLayout buttons = new LinearLayout(mContext);
        for (int channel : SHEET_CHANNELS) {
            Button button = new Button(mContext);
            button.setText("Channel " + channel);
            button.setOnClickListener(v -> {
                sheet.dismiss();
                listener.onShareItemClick(channel);
            });
            buttons.addView(button);
        }
        sheet.setContentView(buttons);
        sheet.setOnDismissListener(dismissListener);
        sheet.show();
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

    @Override
    public List<BaseShareChannel> getChannelsByPage(ISharePage page) {
        return new ArrayList<>(mChannels);
    }

    @Override
    public void share(int platform, ShareData shareData, IShareResultCallback callback) {
        mShared.add(shareData);
        mPlatforms.add(platform);
        Integer result = mShareResult;
        if (result != null) {
            callback.onResult(result, "");
        }
    }

    public List<ShareData> getShared() {
        return mShared;
    }

    public List<Integer> getPlatforms() {
        return mPlatforms;
    }

    public void setShareResult(Integer code) {
        mShareResult = code;
    }
}
