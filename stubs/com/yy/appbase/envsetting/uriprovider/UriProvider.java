// Stand-in for the base library's server URLs: paths under a base URL that the system property
// "game.http.base" sets (tests point it at a local server).
package com.yy.appbase.envsetting.uriprovider;

public class UriProvider {
    public static final String GAME_GET_GAME_WIN_DATA = "/game/get_game_win_data";

    /** The full URL of a path given here, against the current base URL. */
    public static String resolve(String url) {
        return url.startsWith("/") ? System.getProperty("game.http.base", "http://localhost:8080") + url : url;
    }
}
