// Stand-in for the share module's page contract: the page a share starts from.
package com.yy.hiyo.share.base;

public interface ISharePage {
    String getPageName();
}
