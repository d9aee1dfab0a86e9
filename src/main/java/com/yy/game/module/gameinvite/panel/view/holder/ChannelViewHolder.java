/*
 * Draws one channel row: avatar, name, an optional game label and an invite button whose look
 * depends on the channel's plugin type. setData runs a full bind. onPartialUpdate redraws only the
 * parts named by string payloads ("invite", "header", "channel_type"), so a row can be refreshed
 * piece by piece. bindButton and bindChannelType read the item back through getData, so bind
 * stores it with the base setData before calling them.
 */
package com.yy.game.module.gameinvite.panel.view.holder;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import biz.PluginInfo;

import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.ui.widget.image.RoundImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ColorUtils;
import com.yy.base.utils.FP;
import com.yy.base.utils.LanguageUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.game.R;
import com.yy.game.module.gameinvite.panel.bean.ButtonStyle;
import com.yy.game.module.gameinvite.panel.bean.ChannelItem;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameInfoService;

import java.util.List;

public class ChannelViewHolder extends BaseItemHolder<ChannelItem> {
	private RoundImageView avatarView;
	private YYImageView shapeView;
	private YYTextView nameView, typeView;
	private View lineView;

	public ChannelViewHolder(View itemView) {
		super(itemView);
		avatarView = itemView.findViewById(R.id.iv_header);
		shapeView = itemView.findViewById(R.id.iv_shape);
		nameView = itemView.findViewById(R.id.tv_channel_name);
		typeView = itemView.findViewById(R.id.tv_channel_type);
		lineView = itemView.findViewById(R.id.v_line);
	}

	public void bind(ChannelItem channelItem) {
		super.setData(channelItem);
		if (channelItem != null) {
			bindButton(channelItem.buttonStyle);
			ImageLoader.loadImage(avatarView, channelItem.info.avatar, R.drawable.icon_avatar_default_female);
			nameView.setText(channelItem.info.name);
			bindChannelType();
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) shapeView
					.getLayoutParams();
			// The shape overlay sits 44dp from the left in left-to-right layouts and -3dp in
			// right-to-left ones. The start margin is also set on API levels above 16, where
			// setMarginStart exists.
			int leftMargin = ResolutionUtils.dip2Px(44);
			if (LanguageUtils.isRtl()) {
				leftMargin = -ResolutionUtils.dip2Px(3);
			}
			layoutParams.leftMargin = leftMargin;
			if (Build.VERSION.SDK_INT > 16) {
				layoutParams.setMarginStart(leftMargin);
			}
			shapeView.setLayoutParams(layoutParams);
		}
	}

	public void bindPartial(ChannelItem channelItem, List payloads) {
		super.onPartialUpdate(channelItem, payloads);
		// Non-string payloads and unknown strings are ignored. Several payloads in one update each
		// redraw their own part, in list order.
		if (!FP.empty(payloads)) {
			for (int i = 0; i < payloads.size(); i ++) {
				Object payload = payloads.get(i);
				if (payload instanceof String) {
					String payloadStr = (String) payload;
					if (StringUtils.equal(payloadStr, "invite")) {
						bindButton(channelItem.buttonStyle);
					} else if (StringUtils.equal(payloadStr, "header")) {
						ImageLoader.loadImage(avatarView, channelItem.info.avatar, R.drawable.icon_avatar_default_female);
					} else if (StringUtils.equal(payloadStr, "channel_type")) {
						bindChannelType();
					}
				}
			}
		}
	}

	private void bindChannelType() {
		// The label is hidden when the stored item, its info or its plugin info is missing, or
		// when the plugin type is 1.
		if (getData() == null || getData().info == null || getData().info.pluginInfo == null) {
			typeView.setVisibility(View.GONE);
		} else {
			PluginInfo pluginInfo = getData().info.pluginInfo;
			if (pluginInfo.type == 1) {
				typeView.setVisibility(View.GONE);
			} else {
				IGameInfoService gameInfoService = ServiceManagerProxy.getServiceManager()
						.getService(IGameInfoService.class);
				GameInfo gameInfo = gameInfoService.getGameInfoByGid(pluginInfo.pid);
				// If the game is unknown, the label is hidden, as it has no game to name.
				if (gameInfo != null) {
					typeView.setText(StringUtils.formatWitUSLocal(ResourceUtils.getString(R.string.tips_invite_channel_item_plugin), gameInfo.getGname()));
				}
				typeView.setVisibility(gameInfo != null ? View.VISIBLE : View.GONE);
			}
		}
	}

	@Override
	protected void bindButton(ButtonStyle buttonStyle) {
		// 频道的类型为单开的游戏频道，才走配置
		if (getData() != null && getData().isPluginType()) {
			super.bindButton(buttonStyle);
		} else {
			inviteButton.setBackgroundResource(R.drawable.bg_d3d3d3_24_corner);
			inviteButton.setText(ResourceUtils.getString(R.string.invite));
			inviteButton.setTextColor(ColorUtils.parseColor("#ffffff"));
		}
	}

	@Override
	public void onPartialUpdate(Object data, List payloads) {
		bindPartial((ChannelItem) data, payloads);
	}

	/**
	 * Full rebinds go through bind, which stores the data before drawing.
	 */
	@Override
	public void setData(Object data) {
		bind((ChannelItem) data);
	}
}
