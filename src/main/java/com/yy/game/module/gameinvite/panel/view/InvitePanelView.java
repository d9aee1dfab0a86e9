package com.yy.game.module.gameinvite.panel.view;

import com.yy.game.module.gameinvite.panel.bean.FriendInviteItem;
import com.yy.game.module.gameinvite.panel.bean.ChannelItem;

import java.util.List;

/**
 * View side of the invite panel. Channels and members are set separately; refreshInvite redraws row `row` of tab `tab`
 * (0 friends, 1 channels).
 */
public interface InvitePanelView {

	void refreshAvatars();

	void showChannels(List<ChannelItem> channelItems);

	void refreshInvite(int tab, int row);

	void showMembers(List<FriendInviteItem> friendInviteItems);
}
