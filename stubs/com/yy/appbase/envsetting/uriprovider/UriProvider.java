// Stand-in for the app's server addresses: every URL hangs off a base URL that is a setting
// (system property yy.http.base), which tests point at a local server.
package com.yy.appbase.envsetting.uriprovider;

public class UriProvider {
    private static String base() {
        return System.getProperty("yy.http.base", "http://localhost");
    }

    public static String generateGameListApiUrl(String path) {
        return base() + path;
    }

    public static String getSingleGameResultUrl() {
        return base() + "/singleGame/uploadResult";
    }

    public static String getSingleGameExcitationInfo() {
        return base() + "/singleGame/excitation";
    }
}
