/*
 * Base of the mode center entries: titles give 0, mode cards 1 or 2, and the invite card 3.
 */
package com.yy.game.gamemodule.teamgame.modecenter.model;

/**
 * One entry of the mode center list; its item type is the adapter's view type.
 */
public abstract class ModeItem {
    public abstract int getItemType();
}
