package com.yy.game.bean;

import com.yy.hiyo.proto.callback.IProtoNotify;

import ikxd.gameresult.PKWinStreakPush;

/**
 * The game data that the server pushes: the player's current PK win streak.
 */
public class GameDataModel implements IProtoNotify<PKWinStreakPush> {
    public static final GameDataModel instance = new GameDataModel();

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
}
