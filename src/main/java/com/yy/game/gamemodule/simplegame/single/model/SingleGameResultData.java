/*
 * Public result fields read by the result window; toString prints the number of ranks rather than
 * the ranks themselves.
 */
package com.yy.game.gamemodule.simplegame.single.model;

import java.util.List;

/**
 * The result of a single game: its score, the best scores and the rank list.
 */
public class SingleGameResultData {
    public String gameId;
    public int score;
    public int bestHistoryScore;
    public int bestDayScore;
    public List<SingleGameResultRankItem> ranks;

    @Override
    public String toString() {
        // A null rank list prints as 0, the same as an empty one.
        return "SingleGameResultData{gameId=" + gameId + ", score=" + score + ", bestHistoryScore=" + bestHistoryScore
                + ", bestDayScore=" + bestDayScore + ", ranks=" + (ranks == null ? 0 : ranks.size()) + "}";
    }
}
