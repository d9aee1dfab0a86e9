package com.yy.game.bean;

import com.yy.game.gamemodule.GameLogger;
import com.yy.hiyo.proto.callback.IProtoNotify;

import ikxd.gameresult.PKWinStreakPush;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game data that the server pushes (the player's current PK win streak), the play counts per
 * game id and per game id and mode, and the module's requests about games.
 */
public class GameDataModel implements IProtoNotify<PKWinStreakPush> {
    public static final GameDataModel instance = new GameDataModel();
    public static Map<String, GamePlayCountBean> mGamePlayedMap = new ConcurrentHashMap<>();
    public static Map<String, GameModePlayData> mModePlayedMap = new ConcurrentHashMap<>();

    private volatile PKWinStreakPush winStreakData;

    public PKWinStreakPush getWinStreakData() {
        return winStreakData;
    }

    @Override
    public String serviceName() {
        return "ikxd_gameresult_d";
    }

    @Override
    public void onNotify(PKWinStreakPush notify) {
        winStreakData = notify;
    }

    /** Tells the server that the user left a running game in a room without its result. */
    public void postGameForceExit(String roomId, String gid, int reason, int from) {
        GameLogger.log("GameDataModel", "game force exit, room %s, gid %s, reason %d, from %d", roomId, gid, reason, from);
    }
}
