/*
 * Plain fields filled from the server, with a toString that prints every field, the whole
 * overFriends list included.
 */
package com.yy.game.gamemodule.simplegame.single.list.data;

import java.util.List;

/**
 * The server's excitation info for a single game's progress: friends passed, ranks gained,
 * players passed.
 */
public class SingleGameExcitInfo {
    public List<Long> overFriends;
    public int ranks;
    public int toRank;
    public int overPeoples;
    public String actReward;

    @Override
    public String toString() {
        return "SingleGameExcitInfo{overFriends=" + overFriends + ", ranks=" + ranks + ", toRank=" + toRank
                + ", overPeoples=" + overPeoples + ", actReward=" + actReward + "}";
    }
}
