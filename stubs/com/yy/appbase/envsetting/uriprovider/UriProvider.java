// Stand-in for the base library's URL provider: the base URL is a setting (system property uri.base).
package com.yy.appbase.envsetting.uriprovider;

public class UriProvider {
    private static String base() {
        return System.getProperty("uri.base", "http://localhost");
    }

    public static final String GAME_GET_GAME_WIN_DATA = "/game/get_game_win_data";

    /** The full URL of a path given here, against the base URL. */
    public static String resolve(String url) {
        return url.startsWith("/") ? base() + url : url;
    }

    public static String getShortCutLearnMoreUrl() {
        return base() + "/a/shortcut/index.html";
    }
}
