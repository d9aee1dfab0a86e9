// Stand-in for the share module's page contract: the page a share sheet is shown on.
package com.yy.hiyo.share.base;

public interface ISharePage {
    String getPageName();
}
