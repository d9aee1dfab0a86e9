/*
 * Holder for section title rows in the mode list. create inflates the title layout and sizes it to
 * fill a flex row, the constructor applies the title font, and bindTitle writes the item's title
 * text.
 */
package com.yy.game.gamemodule.teamgame.modecenter.adapter.viewholder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.yy.base.utils.FontUtils;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.modecenter.model.TitleItem;

public class TitleViewHolder extends ModeCardViewHolder {
    private TextView titleView;

    private TitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        // The font is set once, when the holder is built, not on each bind.
        Typeface typeface = FontUtils.getTypeFace(FontUtils.FontType.WenYueXinQingNianTi);
        FontUtils.setFontType(titleView, typeface);
    }

    @Override
    public void bindItem(Object item) {
        // Throws ClassCastException unless given a TitleItem.
        bindTitle((TitleItem) item);
    }

    public void bindTitle(TitleItem item) {
        titleView.setText(item.getTitle());
    }

    public static TitleViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_card_list_title, parent, false);
        // A basis of 1.0 makes the title span the whole row, so the cards after it start on a new
        // line.
        if (view.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
            ((FlexboxLayoutManager.LayoutParams) view.getLayoutParams()).setFlexBasisPercent(1.0f);
        }
        return new TitleViewHolder(view);
    }

}
