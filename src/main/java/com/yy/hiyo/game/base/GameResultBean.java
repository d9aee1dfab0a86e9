/*
 * An immutable holder of a finished game's id, session id and winner uids. The winners list is
 * stored as given, so later changes to the passed list show through the getter.
 */
package com.yy.hiyo.game.base;

import java.util.List;

/**
 * The result of a finished game: the game, its session and the uids of the winners.
 */
public class GameResultBean {
    private final String gameID;
    private final String sessionId;
    private final List<Long> winners;

    public GameResultBean(String gameID, String sessionId, List<Long> winners) {
        this.gameID = gameID;
        this.sessionId = sessionId;
        this.winners = winners;
    }

    public String getGameID() {
        return gameID;
    }

    public String getSessionId() {
        return sessionId;
    }

    public List<Long> getWinners() {
        return winners;
    }
}
