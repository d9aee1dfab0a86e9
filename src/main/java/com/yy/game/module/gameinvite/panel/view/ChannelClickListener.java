/*
 * Callbacks that invite panel rows report to, either a tapped channel item or a tapped friend
 * invite item.
 */
package com.yy.game.module.gameinvite.panel.view;

import com.yy.game.module.gameinvite.panel.bean.FriendInviteItem;
import com.yy.game.module.gameinvite.panel.bean.ChannelItem;

public interface ChannelClickListener {

	void onChannelClick(ChannelItem channelItem);

	void onMemberClick(FriendInviteItem friendInviteItem);
}
