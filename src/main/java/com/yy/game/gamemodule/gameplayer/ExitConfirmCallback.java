/*
 * Turns GrowthExitChecker's answer into the player's exit path. It holds the player and the gid
 * captured when the check began, and it either puts a confirm dialog on the player's view
 * controller or exits immediately.
 */
package com.yy.game.gamemodule.gameplayer;

import com.yy.base.logger.MLog;
import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.MsgDispatcher;
import com.yy.game.R;
import com.yy.game.msg.GameMessageDef;
import com.yy.hiyo.game.base.bean.IGameDialogCallback;
import com.yy.hiyo.game.service.bean.GamePlayContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the exit check result: true asks the user first, false exits straight away with code
 * 1002. Leaving asks for the exit recommendations of the game left, but for an MPL contest,
 * whose exit shows its result page.
 */
class ExitConfirmCallback implements Function1<Boolean, Unit> {
    final GamePlayer owner;
    private final String gid;

    ExitConfirmCallback(GamePlayer owner, String gid) {
        this.owner = owner;
        this.gid = gid;
    }

    @Override
    public Unit invoke(Boolean showDialog) {
        if (showDialog) {
            // Without a view controller no dialog can be shown, so nothing exits and the game
            // keeps running.
            if (owner.getGameViewController() == null) {
                MLog.error("OpenGamePlayer", "game gameViewComponent null ,return !!!");
                return null;
            }
            owner.getGameViewController().showConfirmDialog(ResourceUtils.getString(R.string.samescreen_game_exit_confirm),
                    ResourceUtils.getString(R.string.dialog_btn_yes), ResourceUtils.getString(R.string.dialog_btn_no),
                    new IGameDialogCallback() {
                        @Override
                        public void onOk() {
                            exit();
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling leaves the game running and sends nothing.
                            return;
                        }
                    });
        } else {
            exit();
        }
        return null;
    }

    private void exit() {
        GamePlayContext context = owner.getPlayContext();
        // mpl is true only when a context exists and its mpl_id extra holds a value. The lookup
        // default matches the compared value, so a missing key counts as not mpl.
        boolean mpl = context != null && !"".equals(context.getExtendValue("mpl_id", ""));
        owner.exitGame(1002, 2);
        // The recommendation message is sent after exitGame and carries the gid captured at
        // construction, not one read from the context now.
        if (!mpl) {
            MsgDispatcher.getInstance().sendMessage(GameMessageDef.SHOW_GAME_EXIT_RECOMMEND, gid);
        }
    }
}
