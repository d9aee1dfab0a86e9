/*
 * Holds a multi-mode game's modes in a mutable list that callers fill through getModeList. It
 * looks a mode up by id, either whatever its state or only when it is available.
 */
package com.yy.hiyo.game.base.gamemode;

import java.util.ArrayList;
import java.util.List;

/**
 * The modes of a multi-mode game.
 */
public class MultiModeInfo {
    private final List<GameModeInfo> modeList = new ArrayList<>();

    public List<GameModeInfo> getModeList() {
        return modeList;
    }

    /**
     * Scans in list order, so with duplicate ids the first one wins; gives null when no mode has
     * the id.
     */
    public GameModeInfo findModeById(int id) {
        for (GameModeInfo mode : modeList) {
            if (mode.getId() == id) {
                return mode;
            }
        }
        return null;
    }

    public GameModeInfo findAvailModeById(int id) {
        GameModeInfo mode = findModeById(id);
        // Null both when the id is unknown and when the mode exists but is not available, so
        // callers cannot tell the two apart.
        return mode != null && mode.isAvail() ? mode : null;
    }
}
