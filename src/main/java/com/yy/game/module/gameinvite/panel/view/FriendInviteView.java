/*
 * Fills BaseItemAdapter with a single binder for FriendInviteItem rows. The binder wires each
 * invite button once, when the holder is created. The holder reads its current item at tap time,
 * so recycled rows report the right friend to the ChannelClickListener. A full bind sets the nick
 * and the button; the invite payload redraws only the button.
 */
package com.yy.game.module.gameinvite.panel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.game.R;
import com.yy.game.module.gameinvite.panel.bean.FriendInviteItem;
import com.yy.game.module.gameinvite.panel.view.holder.BaseItemHolder;

import java.util.List;

/**
 * The friend tab: one row per friend, with its name and invite button.
 */
public class FriendInviteView extends BaseItemAdapter<FriendInviteItem> {

    public FriendInviteView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void registerBinders() {
        adapter.register(FriendInviteItem.class, new BaseItemBinder<FriendInviteItem, FriendViewHolder>() {
            @NonNull
            @Override
            public FriendViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                FriendViewHolder holder = new FriendViewHolder(inflater.inflate(R.layout.item_game_share_friend, parent, false));
                holder.inviteButton.setOnClickListener(v -> {
                    // The listener is read when tapped, so a listener set after the rows exist
                    // still receives taps; with none set, a tap does nothing.
                    if (clickListener != null) {
                        clickListener.onMemberClick(holder.getData());
                    }
                });
                return holder;
            }
        });
    }

    static class FriendViewHolder extends BaseItemHolder<FriendInviteItem> {
        private final YYTextView nameView;

        FriendViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_friend_name);
        }

        @Override
        public void setData(Object data) {
            super.setData(data);
            // Expects non-null data, since the nick is read from getData().friend directly.
            nameView.setText(getData().friend.getNick());
            bindButton(getData().buttonStyle);
        }

        @Override
        public void onPartialUpdate(Object data, List payloads) {
            super.onPartialUpdate(data, payloads);
            // Only the button is redrawn; the name stays as it was bound.
            bindButton(getData().buttonStyle);
        }
    }
}
