/*
 * Feeds the invite card's icon row from a mixed item list. FriendItem entries get a friend icon
 * holder, and every other entry gets a text holder that shows either a "+count" label or a share
 * channel name. setItems replaces the whole list and redraws it, and each bind goes through the
 * holder's bindData.
 */
package com.yy.game.gamemodule.teamgame.modecenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.modecenter.adapter.viewholder.FriendIconViewHolder;
import com.yy.game.gamemodule.teamgame.modecenter.adapter.viewholder.ModelBindViewHolder;
import com.yy.game.gamemodule.teamgame.modecenter.model.FriendItem;
import com.yy.game.gamemodule.teamgame.modecenter.model.MoreFriendsItem;
import com.yy.game.gamemodule.teamgame.modecenter.model.ShareIconItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The invite card's icon row: online friends, a count of more friends, or share channels.
 */
public class ShareIconAdapter extends RecyclerView.Adapter<ModelBindViewHolder> {
    /**
     * Holds its own copies of the references passed to setItems, so later changes to the caller's
     * list only show after setItems is called again.
     */
    private final List<Object> items = new ArrayList<>();

    public void setItems(List list) {
        items.clear();
        // A null list leaves the row empty.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is for friends and 1 for everything else. The text holder casts everything else
        // to MoreFriendsItem or ShareIconItem, so only those three classes may be passed in.
        return items.get(position) instanceof FriendItem ? 0 : 1;
    }

    @NonNull
    @Override
    public ModelBindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return FriendIconViewHolder.create(parent);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_invite_icon_text, parent, false);
        // For a MoreFriendsItem with count 5 the text is "+5". For a ShareIconItem the type
        // indexes the share_icon_names array, so type 2 shows that array's third entry.
        return new ModelBindViewHolder(view) {
            @Override
            protected void bindItem(Object item) {
                ((TextView) itemView).setText(item instanceof MoreFriendsItem ? "+" + ((MoreFriendsItem) item).count
                        : itemView.getResources().getStringArray(R.array.share_icon_names)[((ShareIconItem) item).type]);
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull ModelBindViewHolder holder, int position) {
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
