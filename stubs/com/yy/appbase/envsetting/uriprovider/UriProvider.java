// Stand-in for the base library's URL provider: the base URLs are settings (system properties
// uri.base for web pages, yy.http.base for the app's HTTP API), which tests point at a local server.
package com.yy.appbase.envsetting.uriprovider;

public class UriProvider {
    private static String base() {
        return System.getProperty("uri.base", "http://localhost");
    }

    private static String apiBase() {
        return System.getProperty("yy.http.base", "http://localhost");
    }

    /** An API path given here ("/..."), against the API base URL as it is now. */
    public static final String GAME_GET_GAME_WIN_DATA = "/game/get_game_win_data";

    public static String resolve(String url) {
        return url.startsWith("/") ? apiBase() + url : url;
    }

    public static String getShortCutLearnMoreUrl() {
        return base() + "/a/shortcut/index.html";
    }

    public static String generateGameListApiUrl(String path) {
        return apiBase() + path;
    }

    public static String getSingleGameResultUrl() {
        return apiBase() + "/singleGame/uploadResult";
    }

    public static String getSingleGameExcitationInfo() {
        return apiBase() + "/singleGame/excitation";
    }
}
