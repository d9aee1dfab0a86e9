package com.yy.game.module.gameroom.ui;

import com.yy.base.env.RuntimeContext;

import java.io.File;

/** Where a game's files are. */
public class GamePathUtils {
    public static String getGameDir(String gid) {
        return new File(RuntimeContext.sApplicationContext.getFilesDir(), "game" + File.separator + gid) + File.separator;
    }
}
