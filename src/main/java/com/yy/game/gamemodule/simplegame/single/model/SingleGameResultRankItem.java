/*
 * Three public fields; the result window shows the uid when the name is null.
 */
package com.yy.game.gamemodule.simplegame.single.model;

/**
 * One player of a single game's rank list, with the name and avatar filled from the profiles.
 */
public class SingleGameResultRankItem {
    public long uid;
    public String avatar;
    public String name;
}
