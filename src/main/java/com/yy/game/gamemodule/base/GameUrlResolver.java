/*
 * Remembers the last module url it was given and reads the room id from it when asked.
 */
package com.yy.game.gamemodule.base;

import android.net.Uri;

/** Resolves a game's url from its module url; the room id is the url's "roomId" parameter. */
public class GameUrlResolver {
    private String mUrl;

    public String resolveGameUrl(String moduleUrl) {
        mUrl = moduleUrl;
        return moduleUrl;
    }

    public String getRoomId() {
        // Null before any url has been resolved.
        return mUrl == null ? null : Uri.parse(mUrl).getQueryParameter("roomId");
    }
}
