/*
 * Function table that a component game's host receives through its register. Page visibility
 * changes from the host go to the owning player's view controller, and calls or notifications from
 * the app go to the player's game call handler. Apart from the owner reference, it keeps no state
 * of its own.
 */
package com.yy.game.gamemodule.componentgame;

import com.yy.appbase.service.cocosproxy.CocosProxyType;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.callback.IComponentGameFunc;
import com.yy.hiyo.game.service.callback.IComponentGameView;

class ComponentGameFunc implements IComponentGameFunc {
    final ComponentGamePlayer owner;

    ComponentGameFunc(ComponentGamePlayer owner) {
        this.owner = owner;
    }

    @Override
    public IComponentGameView gameUiCallback() {
        // Each call builds a fresh view callback. Every callback reads the owner's view controller
        // when an event arrives, so an event is dropped while that controller is null.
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
                // A detach for any context other than the one now playing is ignored. This way a
                // late event from an earlier game neither detaches the current view nor clears its
                // room bridge.
                if (owner.getCurrentPlayContext() == gameContext) {
                    if (owner.getGameViewController() != null) {
                        owner.getGameViewController().notifyDetached();
                    }
                    owner.roomGameBridge = null;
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
