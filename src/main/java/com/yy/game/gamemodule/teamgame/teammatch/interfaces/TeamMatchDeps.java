package com.yy.game.gamemodule.teamgame.teammatch.interfaces;

import com.yy.game.gamemodule.teamgame.teammatch.model.invite.InviteInfo;
import com.yy.hiyo.share.base.IIntlShareService;

/**
 * @ClassName TeamMatchDeps
 * @Description 组队依赖提供
 */
public interface TeamMatchDeps {

    /**
     * 获取邀请信息
     */
    InviteInfo getInviteInfo();

    /**
     * 获取分享服务
     */
    IIntlShareService getShareService();
}
