package com.yy.hiyo.game.kvomodule;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.bean.GamePlayInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the local play records of games: one record per game id, counted each time a game is played.
 */
public class GameInfoModule {
    private final Map<String, GamePlayInfo> playInfos = new LinkedHashMap<>();

    /** Counts a play of the game now, under its game mode. */
    public synchronized void recordPlay(GameInfo gameInfo) {
        if (gameInfo == null || gameInfo.getGid() == null) {
            return;
        }
        GamePlayInfo info = playInfos.get(gameInfo.getGid());
        if (info == null) {
            info = new GamePlayInfo(gameInfo.getGid(), gameInfo.getGameMode());
            playInfos.put(gameInfo.getGid(), info);
        }
        info.addPlay(System.currentTimeMillis());
    }

    /** Hands the records of the given game model to the callback. */
    public void getSelectGameModelData(int gameModel, GameInfoModuleData.MatchCallback callback) {
        List<GamePlayInfo> result = new ArrayList<>();
        synchronized (this) {
            for (GamePlayInfo info : playInfos.values()) {
                if (info.getGameModel() == gameModel) {
                    result.add(info);
                }
            }
        }
        if (callback != null) {
            callback.onGetResult(result);
        }
    }
}
