// Stand-in for the share module's service contract: the platforms of a page and sharing to one.
package com.yy.hiyo.share.base;

import com.yy.socialplatformbase.data.ShareData;

import java.util.List;

public interface IIntlShareService {
    List<BaseShareChannel> getChannelsByPage(ISharePage page);

    void share(int channelId, ShareData data);
}
