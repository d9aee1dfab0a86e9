package com.yy.hiyo.game.service.bean;

import com.yy.hiyo.game.base.bean.GameInfo;

/**
 * One play of a game, with its result.
 */
public class GamePlayContext {
    private final GameInfo gameInfo;
    private String gameResult;

    public GamePlayContext(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public String getGameResult() {
        return gameResult;
    }

    public void setGameResult(String gameResult) {
        this.gameResult = gameResult;
    }
}
