/*
 * Lets the game list page ask to show or hide the storage reminder. canShow checks the "don't
 * remind" setting and whether any dialog is already up.
 */
package com.yy.hiyo.game.source;

import com.yy.base.utils.SettingFlags;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;

/**
 * Reminds the user when downloaded games take much room; the game list page asks it to show or hide.
 */
public interface IGameSourceDialoger {
    void showDialogIfNeed();

    void hideDialogIfNeed();

    /**
     * False once the user ticked "don't remind", or while another dialog is up.
     */
    static boolean canShow(DialogLinkManager linkManager) {
        // Both checks are read on every call, so the answer follows a setting or dialog change at
        // once.
        return !SettingFlags.getBoolean("key_game_source_not_tips", false) && !linkManager.isShowing();
    }
}
