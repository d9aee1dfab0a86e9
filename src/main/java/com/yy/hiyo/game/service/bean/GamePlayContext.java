package com.yy.hiyo.game.service.bean;

import com.yy.hiyo.game.base.bean.GameInfo;

/** One play of a game: the game, where the user came from, its url and room. */
public class GamePlayContext {
    public GameContextDef.JoinFrom mFrom;
    private final GameInfo gameInfo;
    private String gameUrl;
    private String roomId;

    public GamePlayContext(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public GamePlayContext(GameInfo gameInfo, GameContextDef.JoinFrom from) {
        this.gameInfo = gameInfo;
        this.mFrom = from;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
