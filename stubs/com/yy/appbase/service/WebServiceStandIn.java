// Stand-in for the web module: keeps the pages asked for, in order.
package com.yy.appbase.service;

import java.util.ArrayList;
import java.util.List;

public class WebServiceStandIn implements IWebService {
    private final List<String> mLoaded = new ArrayList<>();

    public List<String> getLoadedUrls() {
        return mLoaded;
    }

    @Override
    public void loadUrl(String url, String title) {
        mLoaded.add(url);
    }
}
