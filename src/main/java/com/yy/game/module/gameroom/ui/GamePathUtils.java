/*
 * Builds paths of the form <files dir>/game/<gid>/<relativePath> under the app's files directory,
 * joining the parts with the platform separator.
 */
package com.yy.game.module.gameroom.ui;

import com.yy.base.env.RuntimeContext;

import java.io.File;

/**
 * Where a game's files live: a folder per game under the app's files.
 */
public class GamePathUtils {
    /**
     * With an empty relative path the result ends in a separator, e.g. gid abc gives
     * .../game/abc/.
     */
    public static String getGameDir(String gid) {
        return buildFilePath(gid, "");
    }

    public static String buildFilePath(String gid, String relativePath) {
        return RuntimeContext.sApplicationContext.getFilesDir() + File.separator + "game" + File.separator + gid
                + File.separator + relativePath;
    }
}
