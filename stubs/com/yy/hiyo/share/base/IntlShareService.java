// Stand-in for the share module: offers the platforms a test or run gives it and keeps what is shared.
package com.yy.hiyo.share.base;

import com.yy.base.logger.MLog;
import com.yy.socialplatformbase.data.ShareData;

import java.util.ArrayList;
import java.util.List;

public class IntlShareService implements IIntlShareService {
    private final List<BaseShareChannel> mChannels = new ArrayList<>();
    private final List<Object[]> mShares = new ArrayList<>();

    public void setChannels(int... ids) {
        mChannels.clear();
        for (int id : ids) {
            mChannels.add(new BaseShareChannel(id));
        }
    }

    /** Each share as {channel id, ShareData}. */
    public List<Object[]> getShares() {
        return mShares;
    }

    @Override
    public List<BaseShareChannel> getChannelsByPage(ISharePage page) {
        return new ArrayList<>(mChannels);
    }

    @Override
    public void share(int channelId, ShareData data) {
        MLog.info("IntlShareService", "share to %d", channelId);
        mShares.add(new Object[]{channelId, data});
    }
}
