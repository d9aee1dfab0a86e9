// Stand-in for the base library's BaseItemBinder: a MultiType binder that hands the item, or the
// payloads of a partial update, to its ViewHolder.
package com.yy.appbase.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

import java.util.List;

public abstract class BaseItemBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull VH holder, T item) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder<T>) holder).setData(item);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull VH holder, T item, @NonNull List<?> payloads) {
        if (payloads.isEmpty() || !(holder instanceof ViewHolder)) {
            onBindViewHolder(holder, item);
        } else {
            ((ViewHolder<T>) holder).onPartialUpdate(item, payloads);
        }
    }

    public static class ViewHolder<T> extends RecyclerView.ViewHolder {
        private T data;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setData(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }

        public void onPartialUpdate(T data, List payloads) {
            setData(data);
        }
    }
}
