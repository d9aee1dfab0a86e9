/*
 * Adds a PK game's voice room and both users to an open game context.
 */
package com.yy.hiyo.game.service.bean;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.voice.base.roomvoice.AbsVoiceRoom;

/** A PK game, played by me and the other user in a voice room. */
public class PkGamePlayContext extends OpenGameContext {
    public AbsVoiceRoom room;
    public UserInfoKS myUserInfoKS;
    public UserInfoKS otherUserInfoKS;

    public PkGamePlayContext(GameInfo gameInfo, GameContextDef.JoinFrom from) {
        super(gameInfo, from);
    }
}
