package com.yy.hiyo.game.kvomodule;

import com.yy.hiyo.game.base.bean.GamePlayInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The plays of games on this device, the one being played included.
 */
public class GameInfoModule {
    private final List<GamePlayInfo> playInfos = new CopyOnWriteArrayList<>();
    private GamePlayInfo playingInfo;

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
            playingInfo.setGamingTs(endTs - playingInfo.getStartTs());
            playingInfo = null;
        }
    }
}
