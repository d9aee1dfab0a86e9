/*
 * Abstract base holder typed to a ModeItem subclass; every holder the mode list adapter returns
 * extends it.
 */
package com.yy.game.gamemodule.teamgame.modecenter.adapter.viewholder;

import android.view.View;

import com.yy.game.gamemodule.teamgame.modecenter.model.ModeItem;

public abstract class ModeCardViewHolder<T extends ModeItem> extends BaseViewHolder<T> {

    protected ModeCardViewHolder(View view) {
        super(view);
    }

}
