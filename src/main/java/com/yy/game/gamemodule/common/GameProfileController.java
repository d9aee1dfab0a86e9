/*
 * Shows another user's profile card while a game is on screen, and closes whatever dialog the
 * dialog link manager holds once any game exits. The constructor registers a lifecycle wrapper
 * with the game center service, so from then on every game exit calls dismissCard.
 */
package com.yy.game.gamemodule.common;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.core.DefaultController;
import com.yy.appbase.service.IUserInfoService;
import com.yy.framework.core.Environment;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.protocol.GameLifeWrapper;
import com.yy.hiyo.game.service.protocol.IGameLifecycle;

/**
 * 统一处理 show UserCard
 */
public class GameProfileController extends DefaultController {
    private GameInfo gameInfo;

    public GameProfileController(Environment environment) {
        super(environment);
        IGameCenterService gameService = getServiceManager().getService(IGameCenterService.class);
        // The lifecycle field is already set at this point, even though it is declared below. Java
        // runs field initializers after the super call and before the rest of the constructor
        // body.
        gameService.registerGameLifecycle(lifecycle);
    }

    private IGameLifecycle lifecycle = new GameLifeWrapper() {
        @Override
        public void onGameExited(GamePlayContext context, int reason) {
            super.onGameExited(context, reason);
            GameProfileController.this.dismissCard();
        }
    };

    /**
     * 弹出头像框
     *
     * @param uid 用户uid
     */
    public void showUserCard(long uid, GameInfo gameInfo) {
        if (gameInfo == null) return;
        // Requests for the signed-in user's own uid are ignored, as are requests without game
        // info.
        if (uid == AccountUtil.getUid()) return;

        this.gameInfo = gameInfo;
        // Screen direction 2 gives request type 0. Any other value, for example 1, keeps request
        // type 1.
        int requestType = 1;
        if (gameInfo.getScreenDire() == 2) {
            requestType = 0;
        }

        IUserInfoService userInfoService =
                getServiceManager().getService(IUserInfoService.class);
        userInfoService.showProfileCard(mContext, requestType, uid, null, true);
    }

    public void dismissCard() {
        mDialogLinkManager.dismissDialog();
    }
}
