/*
 * Remembers the mode last chosen for each game, keyed by the game id, in a private
 * SharedPreferences file.
 */
package com.yy.hiyo.game.base.teamgame.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.base.env.RuntimeContext;

/**
 * The mode last chosen per game, kept in SharedPreferences; -1 when none was chosen.
 */
public class GameModeSP {
    private static SharedPreferences sp() {
        return RuntimeContext.sApplicationContext.getSharedPreferences("game_mode", Context.MODE_PRIVATE);
    }

    public static int getGameSelectedMode(String gid) {
        // An id that was never written gives -1, which GameTeamMatchContext also uses to mean no
        // mode chosen.
        return sp().getInt(gid, -1);
    }

    public static void setGameSelectedMode(String gid, int mode) {
        // apply() updates memory at once and disk later.
        sp().edit().putInt(gid, mode).apply();
    }
}
