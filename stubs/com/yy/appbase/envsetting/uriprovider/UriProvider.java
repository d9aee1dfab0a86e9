// Stand-in for the base library's URL provider: the base URL is a setting (system property uri.base).
package com.yy.appbase.envsetting.uriprovider;

public class UriProvider {
    private static String base() {
        return System.getProperty("uri.base", "http://localhost");
    }

    public static String getShortCutLearnMoreUrl() {
        return base() + "/a/shortcut/index.html";
    }
}
