/*
 * Holds what the mode center is opened with: the entry point, fixed at construction, and the game,
 * which stays null until setGameInfo is called.
 */
package com.yy.game.gamemodule.teamgame.modecenter;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.bean.GameContextDef;

/**
 * What the mode center shows: the modes of a game, entered from somewhere.
 */
public class ModeCenterRequest {
    private final GameContextDef.JoinFrom mFrom;
    private GameInfo mGameInfo;

    public ModeCenterRequest(GameContextDef.JoinFrom from) {
        mFrom = from;
    }

    public GameContextDef.JoinFrom getFrom() {
        return mFrom;
    }

    public GameInfo getGameInfo() {
        return mGameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        mGameInfo = gameInfo;
    }
}
