package com.yy.hiyo.game.service.bean;

import com.yy.hiyo.game.base.bean.GameInfo;

import java.util.HashMap;
import java.util.Map;

/** One play of a game: the game, where the user came from, its url and room, and extend values. */
public class GamePlayContext {
    public GameContextDef.JoinFrom mFrom;
    private final GameInfo gameInfo;
    private String gameUrl;
    private String roomId;
    private String gameResult;
    private final Map<String, Object> extendData = new HashMap<>();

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

    public String getGameResult() {
        return gameResult;
    }

    public void setGameResult(String gameResult) {
        this.gameResult = gameResult;
    }

    public GameContextDef.JoinFrom getFrom() {
        return mFrom;
    }

    public Map<String, Object> getExtendData() {
        return extendData;
    }

    public Object getExtendValue(String key, Object def) {
        Object value = extendData.get(key);
        return value != null ? value : def;
    }

    public void addExtendValue(String key, Object value) {
        extendData.put(key, value);
    }

    public void addAllExtendValue(Map<String, Object> values) {
        extendData.putAll(values);
    }
}
