package com.yy.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameInfoService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The module's game list, kept by game id as the game list arrives.
 */
public class GameInfoService implements IGameInfoService {
    private final Map<String, GameInfo> games = new ConcurrentHashMap<>();

    public void setGameList(List<GameInfo> list) {
        games.clear();
        for (GameInfo info : list) {
            games.put(info.getGid(), info);
        }
    }

    @Override
    public GameInfo getGameInfoByGid(String gid) {
        return gid == null ? null : games.get(gid);
    }
}
