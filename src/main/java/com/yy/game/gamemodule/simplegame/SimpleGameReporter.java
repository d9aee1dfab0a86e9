/*
 * Sends one statistics event per selection, carrying the game ID with a fixed function ID and page
 * ID.
 */
package com.yy.game.gamemodule.simplegame;

import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

/**
 * Statistics of the single-game pages.
 */
public class SimpleGameReporter {
    /** The list page settled on a game. */
    public static void reportGameSelected(String gameId) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024337").put("function_id", "game_select")
                .put("gid", gameId).put("page_id", "1"));
    }
}
