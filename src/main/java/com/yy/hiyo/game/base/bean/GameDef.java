/*
 * Holds the two match states: still matching, or a match found.
 */
package com.yy.hiyo.game.base.bean;

public class GameDef {
    public enum MatchStatus {
        MATCHING, MATCHING_SUCCESS
    }
}
