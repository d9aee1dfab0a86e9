/*
 * A frame holding one full-size RecyclerView driven by a MultiTypeAdapter; subclasses only
 * register binders. setItems replaces the whole list, and refreshInvite redraws a single row.
 */
package com.yy.game.module.gameinvite.panel.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.yy.base.memoryrecycle.views.YYFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab page of the invite panel: a list of rows whose binders the subclass registers.
 */
public abstract class BaseItemAdapter<T> extends YYFrameLayout {
    protected final MultiTypeAdapter adapter = new MultiTypeAdapter();
    protected ChannelClickListener clickListener;
    private List<T> items = new ArrayList<>();

    public BaseItemAdapter(@NonNull Context context) {
        super(context);
        // Called from the base constructor, before subclass fields are initialised, so
        // implementations must not rely on their own fields at that point.
        registerBinders();
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract void registerBinders();

    public void setClickListener(ChannelClickListener listener) {
        clickListener = listener;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> list) {
        // Copied, so later changes to the caller's list do not reach the adapter; getItems returns
        // this copy.
        items = new ArrayList<>(list);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /** Redraws the invite button of one row. */
    public void refreshInvite(int index) {
        // The "invite" payload makes this a partial change, so the holder gets a payload bind
        // instead of a full rebind.
        adapter.notifyItemChanged(index, "invite");
    }
}
