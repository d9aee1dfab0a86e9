/*
 * Holds the fields of a win streak to share: the game's name, the wins in a row and the coins.
 */
package com.yy.hiyo.game.base.streakwin;

/**
 * A win streak to share, as the app hands it over in JSON.
 */
public class StreakWinData {
    public String gameName;
    public int winCount;
    public int coins;
}
