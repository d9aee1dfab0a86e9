package com.yy.game.bean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Play counts per game id, and per game id and mode.
 */
public class GameDataModel {
    public static Map<String, GamePlayCountBean> mGamePlayedMap = new ConcurrentHashMap<>();
    public static Map<String, GameModePlayData> mModePlayedMap = new ConcurrentHashMap<>();
}
