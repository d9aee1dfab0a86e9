package com.yy.game.bean;

import com.yy.game.gamemodule.GameLogger;

/** The module's game data and its requests to the game server. */
public class GameDataModel {
    public static final GameDataModel instance = new GameDataModel();

    /** Tells the server that the user left a running game in a room without its result. */
    public void postGameForceExit(String roomId, String gid, int reason, int from) {
        GameLogger.log("GameDataModel", "game force exit, room %s, gid %s, reason %d, from %d", roomId, gid, reason, from);
    }
}
