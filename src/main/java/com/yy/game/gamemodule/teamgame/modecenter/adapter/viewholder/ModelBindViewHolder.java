/*
 * Fixes the base holder's item type to Object, so one adapter can bind friend, count and channel
 * items through one holder type.
 */
package com.yy.game.gamemodule.teamgame.modecenter.adapter.viewholder;

import android.view.View;

/**
 * The holder base under the name the icon holders use.
 */
public abstract class ModelBindViewHolder extends BaseViewHolder<Object> {

    protected ModelBindViewHolder(View view) {
        super(view);
    }
}
