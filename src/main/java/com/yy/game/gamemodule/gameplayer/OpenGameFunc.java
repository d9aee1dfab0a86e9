/*
 * Function table that an opener receives through the OpenGameContext register. It lets the opener
 * call into the running game, send notifications to it, make it exit, and report page visibility
 * to the player's view controller. Each method acts on the owning GamePlayer at the moment it is
 * called and keeps no state of its own.
 */
package com.yy.game.gamemodule.gameplayer;

import com.yy.appbase.service.cocosproxy.CocosProxyType;
import com.yy.hiyo.game.base.module.appcallgamemodle.AppNotifyGameDefine;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.callback.IComponentGameView;
import com.yy.hiyo.game.service.callback.IOpenGameFunc;

import java.util.Map;

class OpenGameFunc implements IOpenGameFunc {
    final GamePlayer owner;

    OpenGameFunc(GamePlayer owner) {
        this.owner = owner;
    }

    @Override
    public void appCallGameWithType(String type, Map<String, Object> params, int status, int gameType) {
        // A gameType of -1 sends the call only while the view state reports the game running. Any
        // other value, for example 0 or 2, sends it unconditionally.
        if (gameType == -1) {
            if (owner.getGameViewController().getGameViewState().isRunning()) {
                owner.getGameServices().callGameWithType(type, params, status);
            }
        } else {
            owner.getGameServices().callGameWithType(type, params, status);
        }
    }

    @Override
    public void notifyGameWithOutRegister(String data, AppNotifyGameDefine appNotifyGameDefine) {
        // The notification is dropped when the player has no notify handler.
        if (owner.getNotifyHandler() != null) {
            owner.getNotifyHandler().notifyAppGame(data, appNotifyGameDefine);
        }
    }

    @Override
    public void exitGame() {
        // Uses the same exit code as GamePlayer.onExit.
        owner.exitGame(1004, 2);
    }

    @Override
    public IComponentGameView gameUiCallback() {
        // Each call returns a new callback that reads the owner's view controller when an event
        // arrives.
        return new IComponentGameView() {//根据页面状态

            @Override
            public void onShow() {
                if (owner.getGameViewController() != null) {
                    owner.getGameViewController().notifyShown();
                }
            }

            @Override
            public void onHide() {
                if (owner.getGameViewController() != null) {
                    owner.getGameViewController().notifyHidden();
                }

            }

            @Override
            public void onDetach(GamePlayContext gameContext) {
                // Unlike ComponentGameFunc, this detach is not checked against the current context
                // and clears no bridge, since GamePlayer reads its bridge from the opener's
                // callback.
                if (owner.getGameViewController() != null) {
                    owner.getGameViewController().notifyDetached();
                }
            }
        };
    }

    @Override
    public void appCallGame(String context, long uid, CocosProxyType cocosProxyType, Object data) {
        owner.getGameServices().getGameCallHandler().callGameFunction(context, uid, cocosProxyType, data);
    }

    @Override
    public void appNotityGame(String context, int notifyType, Object data) {
        owner.getGameServices().getGameCallHandler().appNotifyGame(context, notifyType, data);
    }
}
