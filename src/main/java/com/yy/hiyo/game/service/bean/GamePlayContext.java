package com.yy.hiyo.game.service.bean;

import com.yy.hiyo.game.base.bean.GameInfo;

/**
 * What a game is played with: the game and its result.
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
