/*
 * Handles the show-winning-streak message by reading a JSON string from the message bundle and
 * parsing it into StreakWinData on a worker task. It then builds the share dialog on the main
 * thread and shows it through the international share service. The dialog and its helper are
 * created together and reused until the dialog is dismissed; the dismiss listener clears the field
 * so the next message builds a fresh pair. As the helper's callback, the controller closes the
 * dialog through the same share service.
 */
package com.yy.game.module.streakwin;

import android.content.DialogInterface;
import android.os.Message;

import com.google.gson.Gson;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.core.DefaultController;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.IUserInfoService;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.game.module.streakwin.ui.StreakWinShareDialog;
import com.yy.hiyo.game.base.streakwin.StreakWinData;
import com.yy.hiyo.share.base.IIntlShareService;

public class StreakWinShareController extends DefaultController implements ShareDialogHelper.ShareDialogCallback {
    private StreakWinShareDialog shareDialog;
    private ShareDialogHelper shareHelper;

    public StreakWinShareController(Environment environment) {
        super(environment);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message is ignored.
        if (msg.what == BaseMsgDef.SHOW_WINNING_STREAK_DIALOG) {
            onShowStreakDialogMessage(msg);
        }
    }

    private void onShowStreakDialogMessage(Message message) {
        // When the message carries no bundle, nothing is parsed or shown.
        if (message.getData() != null) {
            final String data = message.getData().getString("winning_streak_data");

            // The JSON is parsed inside this runnable, and the dialog is shown on the main thread
            // once parsing has finished.
            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    StreakWinData winData = null;
                    // A null or empty string, or any parse failure, leaves winData null. The
                    // dialog is still shown, only without streak data.
                    if (data != null && !data.isEmpty()) {
                        try {
                            Gson gson = new Gson();
                            winData = gson.fromJson(data, StreakWinData.class);

                        } catch (Throwable throwable) {
                            winData = null;
                        }
                    }
                    final StreakWinData parsed = winData;
                    YYTaskExecutor.postToMainThread(() -> showStreakWinDialog(parsed));
                }
            });

        }
    }

    private void showStreakWinDialog(StreakWinData streakWinData) {
        // The helper is built only alongside a new dialog and gets this controller as its
        // callback, so a reused dialog keeps the helper it was created with.
        if (shareDialog == null) {
            shareHelper = new ShareDialogHelper(getServiceManager().getService(IIntlShareService.class));
            shareHelper.setCallback(this);
            shareDialog = new StreakWinShareDialog(mContext, shareHelper);
        }

        // Clearing the field on dismiss forces the next call to build a new dialog instead of
        // reusing a dismissed one.
        getServiceManager().getService(IIntlShareService.class)
                .showShareCenterDialog(shareDialog, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        shareDialog = null;
                    }
                });

        IUserInfoService service = getServiceManager().getService(IUserInfoService.class);
        // User info is applied only when the service returns a value for the current uid.
        UserInfoBean info = service.getUserInfo(AccountUtil.getUid(), null);
        if (info != null) {
            shareDialog.setUserInfo(info);
        }

        if (streakWinData != null) {
            shareDialog.setStreakWinData(streakWinData);
        }
    }

    @Override
    public void closeDialog() {
        // Asks the share service to close its dialog rather than dismissing shareDialog directly.
        getServiceManager().getService(IIntlShareService.class).closeShareDialog();

    }

    @Override
    public void onShareDismiss() {

    }
}
