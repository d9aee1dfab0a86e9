package com.yy.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameInfoService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The games the module knows, by game id.
 */
public class GameInfoService implements IGameInfoService {
    private final Map<String, GameInfo> mGames = new ConcurrentHashMap<>();

    public void addGameInfo(GameInfo gameInfo) {
        mGames.put(gameInfo.getGid(), gameInfo);
    }

    @Override
    public GameInfo getGameInfoByGid(String gid) {
        return gid == null ? null : mGames.get(gid);
    }
}
