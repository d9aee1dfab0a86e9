/*
 * Shows a one-time dialog warning that downloaded game resources use a lot of storage, and handles
 * how it closes. showDialogIfNeed counts its calls and, from the third call on, shows the dialog
 * only if it has not yet been shown by this presenter, the link manager's canShow check passes,
 * and the total size in megabytes exceeds a configurable limit. onEnterPage sets a flag, and
 * onDismiss later reads it to send the open-page message. onDismiss also saves the "do not notify"
 * choice and reports events. hideDialogIfNeed closes the dialog and clears the flag.
 */
package com.yy.game.module.gamesource;

import com.yy.appbase.AppbaseMsgDef;
import com.yy.base.logger.MLog;
import com.yy.base.utils.SettingFlags;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;
import com.yy.game.download.version.GameVersion;
import com.yy.hiyo.game.source.IGameSourceDialoger;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

public class GameSourceDialogPresenter implements GameSourceDialogCallback, IGameSourceDialoger{
    private GameSourceDialog gameSourceDialog;
    private DialogLinkManager dialogLinkManager;
    /**
     * Counts calls to showDialogIfNeed; the first two are ignored.
     */
    private int showCount = 0;
    /**
     * Set by onEnterPage and read once by onDismiss, which resets it.
     */
    private boolean openPageOnDismiss = false;
    /**
     * Set by showDialog and never reset here, so each presenter shows the dialog at most once.
     */
    private boolean tipsShown = false;

    public GameSourceDialogPresenter(DialogLinkManager linkManager) {
        dialogLinkManager = linkManager;
    }

    @Override
    public void showDialogIfNeed() {
        showCount++;
        // Calls 1 and 2 return here; call 3 is the first to reach the checks.
        if(showCount <= 2) {
            return;
        }
        if(shouldShowDialog()) showDialog();
    }

    @Override
    public void hideDialogIfNeed() {
        dismissDialog();
        openPageOnDismiss = false;
    }

    private boolean shouldShowDialog() {
        if(tipsShown) {
            return false;
        }
        if(!IGameSourceDialoger.canShow(dialogLinkManager)) {
            return false;
        }
        // Division truncates: 210,000,000 / 1,048,576 = 200, which does not exceed the default
        // limit of 200, so no dialog is shown.
        long totalSize = GameVersion.Companion.getTotalSize()/(1024*1024);
        if (totalSize <= SettingFlags.getIntValue("game_source_limit_size", 200)) {
            MLog.info("GameSourceDialogPresenter", "canShow total size");
            return false;
        }
        return true;
    }

    private void showDialog() {
        // Prevents a second dialog while one is still referenced.
        if(gameSourceDialog != null) {
            return;
        }
        gameSourceDialog = new GameSourceDialog(this);
        dialogLinkManager.showDialog(gameSourceDialog);
        tipsShown = true;
        // Stores the show time; nothing in this class reads it.
        SettingFlags.setLongValue("key_game_source_tips_last_time", System.currentTimeMillis());
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20023771")
                .put("function_id", "storage_pop_show"));
    }

    private void dismissDialog() {
        if(gameSourceDialog != null) {
            gameSourceDialog.dismiss();
            // Clearing the field lets a later showDialog build a new dialog and makes repeated
            // dismiss calls do nothing.
            gameSourceDialog = null;
        }
    }

    @Override
    public void onDismiss(boolean selectNotNotify) {
        dismissDialog();
        MLog.info("GameSourceDialogPresenter", "onDismiss selectNotNotify: %b", new Object[]{selectNotNotify});
        // Written on every dismissal, so false overwrites an earlier true.
        SettingFlags.setBoolean("key_game_source_not_tips", selectNotNotify);
        if(selectNotNotify) {
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20023771")
                    .put("function_id", "storage_pop_never")
                    .put("sort_size", GameVersion.Companion.getTotalSize()/1048576  + ""));
        }
        // True only if onEnterPage ran and hideDialogIfNeed did not clear the flag in between.
        if(openPageOnDismiss) {
            MsgDispatcher.getInstance().sendMessage(AppbaseMsgDef.OPEN_GAME_SOURCE_PAGE);
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20023771")
                    .put("function_id", "storage_pop_enter")
                    .put("sort_size", GameVersion.Companion.getTotalSize()/1048576  + ""));
        }
        openPageOnDismiss = false;

    }

    @Override
    public void onEnterPage() {
        dismissDialog();
        openPageOnDismiss = true;
    }
}
