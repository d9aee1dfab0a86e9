/*
 * Base holder whose bindData forwards the item to the subclass's bindItem; bindItem takes Object,
 * so each subclass casts to the item class it expects.
 */
package com.yy.game.gamemodule.teamgame.modecenter.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the mode center's holders: binding an item hands it to bindItem.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected BaseViewHolder(View view) {
        super(view);
    }

    public void bindData(T item) {
        bindItem(item);
    }

    public View getView() {
        return itemView;
    }

    protected abstract void bindItem(Object item);
}
