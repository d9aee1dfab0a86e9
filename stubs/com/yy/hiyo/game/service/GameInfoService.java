// Stand-in for the app's game info service (which fetches every game's info from the server):
// answers with the games a run or test has given it.
package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameInfoService implements IGameInfoService {
    private final Map<String, GameInfo> mGames = new ConcurrentHashMap<>();

    public void putGameInfo(GameInfo info) {
        mGames.put(info.getGid(), info);
    }

    @Override
    public GameInfo getGameInfoByGid(String gid) {
        return gid == null ? null : mGames.get(gid);
    }

    @Override
    public String getAlgorithmTokenUrlencode() {
        return "";
    }
}
