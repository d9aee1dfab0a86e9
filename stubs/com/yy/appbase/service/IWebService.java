// Stand-in for the web module's page service.
package com.yy.appbase.service;

public interface IWebService {
    void loadUrl(String url, String title);
}
