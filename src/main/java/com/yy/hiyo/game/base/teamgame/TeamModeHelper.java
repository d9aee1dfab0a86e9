/*
 * Decides whether a game offers modes to choose from; a null game or a game without mode info
 * counts as single-mode.
 */
package com.yy.hiyo.game.base.teamgame;

import com.yy.base.utils.FP;
import com.yy.hiyo.game.base.bean.GameInfo;

public class TeamModeHelper {
    /** A game with modes to choose from is a multi-mode game. */
    public static boolean isMultiMode(GameInfo gameInfo) {
        return gameInfo != null && gameInfo.getMultiModeInfo() != null && !FP.empty(gameInfo.getMultiModeInfo().getModeList());
    }
}
