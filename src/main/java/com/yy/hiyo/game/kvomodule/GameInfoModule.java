/*
 * Tracks game plays in memory in two ways. onGameStart and onGameEnd log each session in a list
 * and mark the one running. recordPlay counts plays per game id in a map, and
 * getSelectGameModelData filters that map by game model. The session list and the play records are
 * separate, and each records only what its own calls feed it.
 */
package com.yy.hiyo.game.kvomodule;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.bean.GamePlayInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The plays of games on this device, the one being played included, and the local play record of
 * each game.
 */
public class GameInfoModule {
    /**
     * Copy-on-write, so callers can iterate the list that getAllPlayInfos returns while new plays
     * are added.
     */
    private final List<GamePlayInfo> playInfos = new CopyOnWriteArrayList<>();
    /**
     * Non-null only between onGameStart and onGameEnd; a second start replaces it, and the earlier
     * play stays in the list without a length.
     */
    private GamePlayInfo playingInfo;
    private final Map<String, GamePlayInfo> playRecords = new LinkedHashMap<>();

    public List<GamePlayInfo> getAllPlayInfos() {
        return playInfos;
    }

    public GamePlayInfo getPlayingInfo() {
        return playingInfo;
    }

    /** A game starts: its play is recorded as the one being played. */
    public void onGameStart(String gameId, long startTs) {
        playingInfo = new GamePlayInfo(gameId, startTs);
        playInfos.add(playingInfo);
    }

    /** The game being played ends: its play keeps how long it lasted. */
    public void onGameEnd(long endTs) {
        if (playingInfo != null) {
            // Length is end minus start, for example 5000 - 2000 = 3000; it is negative if the end
            // time comes before the start.
            playingInfo.setGamingTs(endTs - playingInfo.getStartTs());
            playingInfo = null;
        }
    }

    /** Counts a play of the game now in its record, under its game mode. */
    public synchronized void recordPlay(GameInfo gameInfo) {
        // Plays without a game id are dropped, because the id is the map key.
        if (gameInfo == null || gameInfo.getGid() == null) {
            return;
        }
        long now = System.currentTimeMillis();
        GamePlayInfo record = playRecords.get(gameInfo.getGid());
        // The first play of a game creates its record with that call's time and the game's mode.
        // Later plays reuse the record, so a mode change is not reflected.
        if (record == null) {
            record = new GamePlayInfo(gameInfo.getGid(), now);
            record.setGameModel(gameInfo.getGameMode());
            playRecords.put(gameInfo.getGid(), record);
        }
        record.addPlay(now);
    }

    /** Hands the play records of the given game model to the callback. */
    public void getSelectGameModelData(int gameModel, GameInfoModuleData.MatchCallback callback) {
        List<GamePlayInfo> result = new ArrayList<>();
        // The lock matches recordPlay's, and the matches are copied first, so the callback runs
        // with a private list and without holding the module's lock.
        synchronized (this) {
            for (GamePlayInfo record : playRecords.values()) {
                if (record.getGameModel() == gameModel) {
                    result.add(record);
                }
            }
        }
        // A null callback is allowed; the work is then done for nothing.
        if (callback != null) {
            callback.onGetResult(result);
        }
    }
}
