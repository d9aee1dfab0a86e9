/*
 * Builds and binds the card for a full mode, which ModeInfoItem gives type 2. It uses the same
 * layout and flexbox sizing as the pickable card, but binds the tag with 2 instead of 0.
 */
package com.yy.game.gamemodule.teamgame.modecenter.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.modecenter.model.ModeInfoItem;

/**
 * A mode card of a full mode, tagged as full.
 */
public class FullTagViewHolder extends ModeTagViewHolder<ModeInfoItem> {
    private final TextView nameView;

    private FullTagViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
    }

    @Override
    protected void bindItem(Object item) {
        // Casts without a check, so only ModeInfoItem entries may reach this holder.
        nameView.setText(((ModeInfoItem) item).getMode().getName());
        bindTag(2, null);
        setGuideVisible(false);
    }

    public static FullTagViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_list_mode_item, parent, false);
        // Skipped unless the list uses a FlexboxLayoutManager; with it, two cards share a line at
        // 49% each.
        if (view.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
            ((FlexboxLayoutManager.LayoutParams) view.getLayoutParams()).setFlexBasisPercent(0.49f);
        }
        return new FullTagViewHolder(view);
    }
}
