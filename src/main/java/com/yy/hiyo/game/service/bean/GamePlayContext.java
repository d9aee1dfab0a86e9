package com.yy.hiyo.game.service.bean;

import com.yy.hiyo.game.base.bean.GameInfo;

/**
 * One play of a game.
 */
public class GamePlayContext {
    private final GameInfo gameInfo;

    public GamePlayContext(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }
}
