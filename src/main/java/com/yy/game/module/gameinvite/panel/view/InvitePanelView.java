package com.yy.game.module.gameinvite.panel.view;

import com.yy.game.module.gameinvite.panel.bean.FriendInviteItem;
import com.yy.game.module.gameinvite.panel.bean.ChannelItem;

import java.util.List;

/**
 * View side of the invite panel. Channels and members are set separately; showCounts redraws row `limit` of tab `count`
 * (0 friends, 1 channels).
 */
public interface InvitePanelView {

	void clear();

	void showChannels(List<ChannelItem> channelItems);

	void showCounts(int count, int limit);

	void showMembers(List<FriendInviteItem> friendInviteItems);
}
