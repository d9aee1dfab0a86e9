package com.yy.hiyo.game.service.bean;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.voice.base.roomvoice.AbsVoiceRoom;

/** A PK game, played with its players in a voice room. */
public class PkGamePlayContext extends OpenGameContext {
    public AbsVoiceRoom room;

    public PkGamePlayContext(GameInfo gameInfo, GameContextDef.JoinFrom from) {
        super(gameInfo, from);
    }
}
