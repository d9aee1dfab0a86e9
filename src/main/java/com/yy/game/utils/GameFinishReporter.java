/*
 * Sends one game_finish statistics event with the game's gid, its room id and the given duration,
 * score, reason, type and gold flag, each turned into a string.
 */
package com.yy.game.utils;

import com.yy.hiyo.game.base.GameModel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

/**
 * Reports how a game or a match ended.
 */
public class GameFinishReporter {
    public static void report(GameModel model, int durationMs, int score, int reason, int type, boolean isGold) {
        // A model without game info reports an empty gid instead of failing, but the model itself
        // must not be null.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("game_finish")
                .put("gid", model.getGameInfo() != null ? model.getGameInfo().getGid() : "")
                .put("room_id", model.getRoomId())
                .put("duration", String.valueOf(durationMs))
                .put("score", String.valueOf(score))
                .put("reason", String.valueOf(reason))
                .put("type", String.valueOf(type))
                .put("is_gold", String.valueOf(isGold)));
    }
}
