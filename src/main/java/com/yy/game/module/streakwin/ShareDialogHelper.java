/*
 * Sits between a share dialog, the share service and the controller that closes the dialog. It
 * asks the service for the platforms of one fixed win-streak page and shares plain text on a
 * chosen platform. It closes the dialog through a callback that may be set after construction or
 * never set at all.
 */
package com.yy.game.module.streakwin;

import com.yy.base.logger.MLog;
import com.yy.hiyo.share.base.BaseShareChannel;
import com.yy.hiyo.share.base.IIntlShareService;
import com.yy.hiyo.share.base.ISharePage;
import com.yy.socialplatformbase.data.ShareData;

import java.util.List;

/**
 * Joins a share dialog to the share service and to the controller that closes it.
 */
public class ShareDialogHelper {
    /**
     * One fixed page object whose key selects the channels the service returns; every helper uses
     * this same instance.
     */
    private static final ISharePage STREAK_WIN_PAGE = () -> "streak_win_page";
    private final IIntlShareService shareService;
    /**
     * Optional and set after construction; while it is null, close requests are dropped.
     */
    private ShareDialogCallback callback;

    public ShareDialogHelper(IIntlShareService shareService) {
        this.shareService = shareService;
    }

    public void setCallback(ShareDialogCallback callback) {
        this.callback = callback;
    }

    /** The platforms that the share service offers for the win-streak page. */
    public List<BaseShareChannel> getChannels() {
        return shareService.getChannelsByPage(STREAK_WIN_PAGE);
    }

    /** Shares the text on the platform through the share service, then closes the dialog. */
    public void share(int platform, String text) {
        // The result callback only logs the code, and the dialog is closed straight after this
        // call without waiting for that result.
        shareService.share(platform, ShareData.builder().text(text).build(),
                (code, msg) -> MLog.info("ShareDialogHelper", "share result %d", code));
        closeDialog();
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
