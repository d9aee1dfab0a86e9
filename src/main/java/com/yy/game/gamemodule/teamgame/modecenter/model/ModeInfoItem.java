/*
 * Wraps one game mode as a mode center entry.
 */
package com.yy.game.gamemodule.teamgame.modecenter.model;

import com.yy.hiyo.game.base.gamemode.GameModeInfo;

/**
 * A mode card: type 1 for a mode that can be picked, type 2 for one that is full (not available).
 */
public class ModeInfoItem extends ModeItem {
    private final GameModeInfo mode;

    public ModeInfoItem(GameModeInfo mode) {
        this.mode = mode;
    }

    public GameModeInfo getMode() {
        return mode;
    }

    @Override
    public int getItemType() {
        // Read on each call, so an item whose mode stops being available moves from type 1 to type
        // 2 the next time its type is asked for.
        return mode.isAvail() ? 1 : 2;
    }
}
