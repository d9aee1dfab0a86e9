// Stand-in for the base library's MultiType binder: binding hands the item to the holder.
package com.yy.appbase.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

public abstract class BaseItemBinder<T, VH extends BaseItemBinder.ViewHolder<T>> extends ItemViewBinder<T, VH> {
    @Override
    public void onBindViewHolder(VH holder, T item) {
        holder.setData(item);
    }

    public static class ViewHolder<T> extends RecyclerView.ViewHolder {
        private T mData;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setData(T data) {
            mData = data;
        }

        public T getData() {
            return mData;
        }
    }
}
