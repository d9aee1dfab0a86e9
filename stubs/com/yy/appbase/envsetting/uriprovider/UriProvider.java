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
