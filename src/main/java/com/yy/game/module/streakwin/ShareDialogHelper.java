package com.yy.game.module.streakwin;

import com.yy.hiyo.share.base.IIntlShareService;

/**
 * Joins a share dialog to the share service and to the controller that closes it.
 */
public class ShareDialogHelper {
    private final IIntlShareService shareService;
    private ShareDialogCallback callback;

    public ShareDialogHelper(IIntlShareService shareService) {
        this.shareService = shareService;
    }

    public void setCallback(ShareDialogCallback callback) {
        this.callback = callback;
    }

    public void closeDialog() {
        if (callback != null) {
            callback.closeDialog();
        }
    }

    public interface ShareDialogCallback {
        void closeDialog();

        void onShareDismiss();
    }
}
