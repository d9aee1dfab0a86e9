/*
 * Wraps a ChannelInfo as a list item ordered by its plugin type; if either side lacks info or
 * plugin info, the two compare as equal.
 */
package com.yy.game.module.gameinvite.panel.bean;

public class ChannelItem extends BaseItem implements Comparable {

	public ChannelInfo info;

	public ChannelItem(ChannelInfo info) {
		this.info = info;
	}

	public int compareByType(ChannelItem another) {
		if (another != null && another.info != null && info != null
				&& another.info.pluginInfo != null && info.pluginInfo != null) {
			// Subtracts the types, so types 1 and 2 give -1 and type 1 sorts first.
			return info.pluginInfo.type - another.info.pluginInfo.type;
		} else {
			return 0;
		}
	}

	public boolean isPluginType() {
		return info != null && info.pluginInfo != null && info.pluginInfo.type == 1;
	}

	@Override
	public int compareTo(Object o) {
		return compareByType((ChannelItem) o);
	}
}
