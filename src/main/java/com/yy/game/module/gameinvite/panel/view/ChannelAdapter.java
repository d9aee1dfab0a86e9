/*
 * Binds ChannelItem rows to ChannelViewHolder views inflated from the channel item layout, and
 * passes taps on each row's invite button to the shared click listener. refreshHeader marks every
 * current row changed with the "header" payload, so the holder redraws only its avatar as a
 * partial update.
 */
package com.yy.game.module.gameinvite.panel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.utils.FP;
import com.yy.game.R;
import com.yy.game.module.gameinvite.panel.bean.ChannelItem;
import com.yy.game.module.gameinvite.panel.view.holder.ChannelViewHolder;

public class ChannelAdapter extends BaseItemAdapter<ChannelItem> {

	public ChannelAdapter(@NonNull Context context) {
		super(context);
	}

	@Override
	protected void registerBinders() {
		adapter.register(
				ChannelItem.class,
				new BaseItemBinder<ChannelItem, ChannelViewHolder>() {
					@NonNull
					protected ChannelViewHolder createHolder(@NonNull LayoutInflater inflater,
															 @NonNull ViewGroup parent) {
						View itemView =
								inflater.inflate(
										R.layout.item_game_share_channel,
										parent, false);
						ChannelViewHolder holder = new ChannelViewHolder(itemView);
						holder
								.inviteButton
								.setOnClickListener(
										v -> {
											// The listener is read when the tap happens, and the
											// holder's current data is sent. A recycled view
											// therefore reports the item it shows now, and nothing
											// is sent if no listener is set.
											if (clickListener != null) {
												clickListener
														.onChannelClick(
																holder.getData());
											}
										});
						return holder;
					}

					@NonNull
					@Override
					public ChannelViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
																		 @NonNull ViewGroup parent) {
						return createHolder(inflater, parent);
					}
				}
		);
	}

	public void refreshHeader() {
		adapter.notifyItemRangeChanged(0, FP.size(getItems()), "header");
	}
}
