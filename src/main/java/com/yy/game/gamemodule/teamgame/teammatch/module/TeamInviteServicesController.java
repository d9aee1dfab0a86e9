package com.yy.game.gamemodule.teamgame.teammatch.module;

import com.yy.base.event.kvo.KvoSource;
import com.yy.hiyo.game.base.teamgame.InviteFriendData;

import java.util.List;

public class TeamInviteServicesController {

    /**
     * The friends a team match can invite; "friends" is watched through KVO.
     */
    public static class InviteFriendContainer extends KvoSource {
        public List<InviteFriendData> friends;
    }
}
