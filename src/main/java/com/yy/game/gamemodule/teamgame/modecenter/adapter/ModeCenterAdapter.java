/*
 * Feeds a list of ModeItem entries into a RecyclerView laid out with a FlexboxLayoutManager, and
 * picks a holder class from each item's type. setItems replaces the list and triggers a full
 * rebind. RecyclerView then calls getItemViewType, onCreateViewHolder and onBindViewHolder, which
 * hand off to createHolder and bindHolder. Card types 1 to 3 get a shared click listener, which
 * reads the bound position from the view's tag, and a shared touch listener, which scales the card
 * while it is pressed. Clicks reach the OnItemClickListener given to setListener, if one is set.
 */
package com.yy.game.gamemodule.teamgame.modecenter.adapter;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.yy.game.gamemodule.teamgame.modecenter.adapter.viewholder.FixTagViewHolder;
import com.yy.game.gamemodule.teamgame.modecenter.adapter.viewholder.FullTagViewHolder;
import com.yy.game.gamemodule.teamgame.modecenter.adapter.viewholder.InviteCardViewHolder;
import com.yy.game.gamemodule.teamgame.modecenter.adapter.viewholder.ModeCardViewHolder;
import com.yy.game.gamemodule.teamgame.modecenter.adapter.viewholder.TitleViewHolder;
import com.yy.game.gamemodule.teamgame.modecenter.model.ModeItem;

import java.util.ArrayList;
import java.util.List;

public class ModeCenterAdapter extends RecyclerView.Adapter<ModeCardViewHolder> {
    /**
     * The adapter keeps its own copy of the data; setItems clears and refills it rather than
     * keeping the caller's list.
     */
    private List<ModeItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Installs a flexbox layout and this adapter on the given view; a null view is ignored.
     */
    public void setupRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(this);
    }

    @NonNull
    public ModeCardViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return TitleViewHolder.create(parent);
        }
        if (viewType == 1) {
            return FixTagViewHolder.create(parent);
        }
        if (viewType == 2) {
            return FullTagViewHolder.create(parent);
        }
        if (viewType == 3) {
            return InviteCardViewHolder.create(parent);
        }
        return TitleViewHolder.create(parent);
    }

    /**
     * Skips positions outside the list, binds the item to the holder, then wires click and touch
     * handling for card types.
     */
    public void bindHolder(@NonNull ModeCardViewHolder holder, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        ModeItem item = items.get(position);
        holder.bindData(item);
        int type = item.getItemType();
        View view = holder.getView();
        // Only card items are clickable and get the press animation
        if (type == 1 || type == 2 || type == 3) {
            // The position is stored as a tag at bind time; setItems rebinds every row, so the
            // tags follow list changes.
            bindClickTag(position, view);
            bindTouchListener(view);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position).getItemType();
        }
        return -1;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list leaves the adapter empty; in both cases every row is rebound.
     */
    public void setItems(List<ModeItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    private void bindClickTag(int position, View view) {
        if (view == null) {
            return;
        }
        view.setTag(position);
        view.setOnClickListener(clickListener);
    }

    private void bindTouchListener(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(touchListener);
    }

    /**
     * One listener is shared by all cards, so the card's position comes from its view tag, not
     * from the holder.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null || !(v.getTag() instanceof Integer)) {
                return;
            }
            Integer position = (Integer) v.getTag();
            // Rechecks the range because the list may have shrunk since the tag was set.
            if (position < 0 || position >= items.size()) {
                return;
            }
            if (listener != null) {
                ModeItem item = items.get(position);
                listener.onItemClick(item);
            }
        }
    };

    /**
     * Shared by all cards. The press scale starts on down and the release starts on up or cancel,
     * so a drag that cancels the touch still restores the card.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    animatePress(v);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animateRelease(v);
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own handling still runs
            // and the click listener fires.
            return false;
        }
    };

    /**
     * Scales the view to 90 percent around its centre over 60 ms. The pivot uses integer halves,
     * so a width of 301 gives a pivot of 150.
     */
    private void animatePress(View view) {
        view.setPivotX(view.getMeasuredWidth() / 2);
        view.setPivotY(view.getMeasuredHeight() / 2);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f);

        scaleX.setDuration(60);
        scaleY.setDuration(60);

        scaleX.start();
        scaleY.start();
    }

    private void animateRelease(View view) {
        view.setPivotX(view.getMeasuredWidth() / 2);
        view.setPivotY(view.getMeasuredHeight() / 2);
        // Restoring from the current scale rather than from 0.9 avoids a jump when the release
        // comes before the 60 ms press animation has ended.
        float scaleX = view.getScaleX();
        float scaleY = view.getScaleY();
        ObjectAnimator restoreScaleX = ObjectAnimator.ofFloat(view, "scaleX", scaleX, 1f);
        ObjectAnimator restoreScaleY = ObjectAnimator.ofFloat(view, "scaleY", scaleY, 1f);

        restoreScaleX.setDuration(100);
        restoreScaleY.setDuration(100);

        restoreScaleX.start();
        restoreScaleY.start();
    }

    @Override
    public void onBindViewHolder(@NonNull ModeCardViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    @Override
    public ModeCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Receives the ModeItem at the clicked position.
     */
    public interface OnItemClickListener {
        void onItemClick(ModeItem modeItem);
    }
}
